/*
 * A payment-style prompt dialog that shows a price and a scrolling message and offers a close
 * button plus two optional action buttons. The constructor builds everything through initView,
 * which looks up every layout and view by resource name at run time. If the main layout exists, it
 * is inflated and its panel, icon and close button are sized by hand for landscape or portrait
 * screens. Otherwise a fallback layout is used, and only that path sets the title, percent text
 * and percent icon that setTitle and setPercent need. Callers attach button handlers afterwards
 * with setLeftListener and setRightListener.
 */
package app.cache.net.page;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.sgdhc.mi.R;

import java.text.DecimalFormat;

import app.core.base.sys.log.Logger;
import ad.netcity.report.PrefsHelper;
import app.event.ui.DensityUtils;

public class PromptDialog extends Dialog {

    /**
     * Set only when the main layout is inflated; the size code later replaces its layout params
     * and those of icon and closeButton.
     */
    public LinearLayout contentLayout;
    public ImageView icon;
    public ImageView closeButton;
    /**
     * Assigned only in the fallback branch of initView, so with the main layout it stays null and
     * setPercent does nothing.
     */
    public ImageView percentIcon;

    /**
     * Both paths of initView assign these before the constructor returns, and setLeftListener and
     * setRightListener use them without a null check.
     */
    public View leftButton;
    public View rightButton;

    /**
     * Filled only in the fallback branch, so with the main layout setTitle has no view to write
     * to.
     */
    public TextView titleText;
    public TextView priceText;
    public TextView messageText;
    public TextView percentText;

    /**
     * The click handlers built in initView read these fields at click time, so a listener set
     * after construction still takes effect.
     */
    public View.OnClickListener leftListener = null;
    public View.OnClickListener rightListener = null;

    /**
     * Read from PrefsHelper with default 0; 0 and 1 pick the stacking order of the two options,
     * and any other value keeps the positions from the layout XML.
     */
    public int type;
    /**
     * These resource ids are kept because the RelativeLayout BELOW rules need the sibling's id,
     * not the view.
     */
    public int firstItemId;
    public int secondItemId;

    public LinearLayout firstOption;
    public LinearLayout secondOption;

    /**
     * The whole view tree is built here, so the listener setters and setPercent are only
     * meaningful after construction.
     */
    public PromptDialog(Context context, int price, String message) {
        super(context);
        initView(context, price, message);
    }

    /**
     * A null listener hides the button with GONE, and any other listener makes it VISIBLE, so
     * callers control which buttons appear just by what they pass.
     */
    public void setLeftListener(View.OnClickListener listener) {
        int visiable = View.GONE;
        if (listener != null) {
            visiable = View.VISIBLE;
        }
        leftButton.setVisibility(visiable);
        leftListener = listener;
    }

    /**
     * Mirrors setLeftListener for the right button; passing null later hides the button again.
     */
    public void setRightListener(View.OnClickListener listener) {
        int visiable = View.GONE;
        if (listener != null) {
            visiable = View.VISIBLE;
        }
        rightButton.setVisibility(visiable);
        rightListener = listener;
    }

    /**
     * Empty titles are ignored so the layout text stays, and nothing happens when titleText was
     * never found.
     */
    @Override
    public void setTitle(CharSequence title) {

        if (title.length() > 0) {
            if (titleText != null) {
                titleText.setText(title);
            }
        }
    }

    /**
     * The branch is chosen by whether the main layout resource exists. Each branch inflates its
     * own layout, finds its views and wires the close, left and right clicks.
     */
    public void initView(Context context, int price, final String message) {

        // getIdentifier returns 0 when no resource of that name and type exists, and the check
        // below uses this to choose the fallback path.
        int layoutId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 48),
                Base64DecryptUtils.decrypt(new byte[]{}, 98), getContext().getPackageName());

        type = PrefsHelper.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 87),
                Base64DecryptUtils.decrypt(new byte[]{}, 104), 0);

        // The log line joins the stored type with the raw price, before any division by 100.
        String priceLog = HexDecryptUtils.decrypt(new byte[]{}, 171) + type + HexDecryptUtils.decrypt(new byte[]{}, 204) + price;

        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 209), priceLog);

        if (layoutId > 0) {
            // Inflating with a null parent means the root's XML layout params are ignored; the
            // FrameLayout params given to setContentView later supply them instead.
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);

            int contentLayoutId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 20),
                    Base64DecryptUtils.decrypt(new byte[]{}, 114), getContext().getPackageName());
            int iconId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 239),
                    HexDecryptUtils.decrypt(new byte[]{}, 253), getContext().getPackageName());

            contentLayout = (LinearLayout) view.findViewById(contentLayoutId);
            icon = (ImageView) view.findViewById(iconId);

            messageText = (TextView) view.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 164),
                    HexDecryptUtils.decrypt(new byte[]{}, 157), getContext().getPackageName()));

            priceText = (TextView) view.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 202),
                    HexDecryptUtils.decrypt(new byte[]{}, 53), getContext().getPackageName()));
            leftButton = view.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 245),
                    Base64DecryptUtils.decrypt(new byte[]{}, 42), getContext().getPackageName()));
            rightButton = view.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 166),
                    HexDecryptUtils.decrypt(new byte[]{}, 93), getContext().getPackageName()));
            closeButton = (ImageView) view.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 128),
                    Base64DecryptUtils.decrypt(new byte[]{}, 1), getContext().getPackageName()));

            firstItemId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 81),
                    HexDecryptUtils.decrypt(new byte[]{}, 236), getContext().getPackageName());
            secondItemId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 5),
                    HexDecryptUtils.decrypt(new byte[]{}, 79), getContext().getPackageName());

            firstOption = (LinearLayout) view.findViewById(firstItemId);
            secondOption = (LinearLayout) view.findViewById(secondItemId);

            // The type decides which option is placed below the other
            if (type == 0) {
                // New params replace the ones from XML entirely, so width, height, the BELOW rule
                // and the 10dp top margin all come from here. With type 0 the second option sits
                // under the first.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, firstItemId);
                layoutParams.topMargin = DensityUtils.dp2px(context,10);
                secondOption.setLayoutParams(layoutParams);
            } else if(type == 1){
                // With type 1 the order is reversed and the first option is placed under the
                // second.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, secondItemId);
                layoutParams.topMargin = DensityUtils.dp2px(context,10);
                firstOption.setLayoutParams(layoutParams);
            }

            // The price is taken as hundredths. For example, 1999 becomes 19.99 before the
            // DecimalFormat pattern and the suffix are applied. Zero or negative prices leave the
            // layout text untouched.
            if (price > 0) {

                DecimalFormat df = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 103));
                if (priceText != null) {

                    String priceLabel = df.format((double) price / 100) + HexDecryptUtils.decrypt(new byte[]{}, 74);
                    priceText.setText(priceLabel);
                }
            }

            // An empty message keeps whatever text the layout defines.
            if (message.length() > 0) {
                if (messageText != null) {

                    messageText.setText(message);
                    messageText.setHorizontallyScrolling(true);
                    // A repeat limit of -1 makes the marquee repeat without end. Scrolling only
                    // runs while the TextView has focus, which is why it is made focusable and
                    // asked for focus.
                    messageText.setMarqueeRepeatLimit(-1);
                    messageText.setClickable(true);
                    messageText.setFocusableInTouchMode(true);
                    messageText.requestFocus();

                    // Tapping the message asks for focus again, so the marquee resumes if another
                    // view took focus.
                    messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            messageText.setClickable(true);
                            messageText.setFocusableInTouchMode(true);
                            messageText.requestFocus();
                        }
                    });
                }
            }

            // The close button is not null-checked here, so the main layout is expected to contain
            // it.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Forwards to whatever leftListener holds at click time; when none is set the tap is
            // ignored.
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(v);
                    }
                }
            });

            // The screen size decides the layout below: wider than tall counts as landscape.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);


            int phoneWidth = metrics.widthPixels;
            int phoneHeight = metrics.heightPixels;
            int ledgeWidth = DensityUtils.dp2px(getContext(),60);
            // The 60dp ledge and 350dp default height are converted through DensityUtils.dp2px
            // before being compared with pixel sizes.
            int defaultHeight = DensityUtils.dp2px(getContext(),350);

            String sizeLog = Base64DecryptUtils.decrypt(new byte[]{}, 49) + defaultHeight + HexDecryptUtils.decrypt(new byte[]{}, 197) + phoneWidth
                    + Base64DecryptUtils.decrypt(new byte[]{}, 64) + phoneHeight;
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 186),sizeLog);

            if (phoneWidth > phoneHeight) {
                // Landscape: the panel height is capped at the screen height. For example, if
                // dp2px gives 1050 for 350dp and 180 for 60dp on a 1080px-tall screen, layHeight
                // is 1050 and layWidth is 870.
                int layHeight = defaultHeight > phoneHeight ? phoneHeight : defaultHeight;
                int layWidth = layHeight - ledgeWidth;
                // The panel is square-ish. With layWidth 870 and 10dp as 30px, it is 870 wide and
                // 840 high.
                RelativeLayout.LayoutParams layoutLayoutParams = new RelativeLayout.LayoutParams(layWidth, layWidth - DensityUtils.dp2px(getContext(),10));
                // The negative bottom margin of one ledge width pushes the centred panel's layout
                // bounds, leaving room above it for the icon.
                layoutLayoutParams.bottomMargin = -ledgeWidth;
                layoutLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(layoutLayoutParams);

                String heightLog = HexDecryptUtils.decrypt(new byte[]{}, 32) + layHeight;
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 30),heightLog);

                String ledgeLog = HexDecryptUtils.decrypt(new byte[]{}, 46) + ledgeWidth;
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 43),ledgeLog);

                int iconWidth = DensityUtils.dp2px(getContext(),70);
                // The icon is layHeight minus two 70dp widths across and one ledge high. In the
                // example, with 70dp as 210px, that is 1050 - 420 = 630px. It sits above the panel
                // and overlaps it by 34dp through the negative bottom margin.
                RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(layHeight - (iconWidth * 2), ledgeWidth);
                iconLayoutParams.bottomMargin = DensityUtils.dp2px(getContext(),-34);
                iconLayoutParams.topMargin = DensityUtils.dp2px(getContext(),10);
                iconLayoutParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
                iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                icon.setLayoutParams(iconLayoutParams);

                int closeWidth = DensityUtils.dp2px(getContext(),40);
                RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(closeWidth, closeWidth);
                // The close button is placed to the right of the icon, 10dp away, rather than in a
                // corner of the panel.
                closeLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconId);
                closeLayoutParams.leftMargin = DensityUtils.dp2px(getContext(),10);
                closeLayoutParams.topMargin = DensityUtils.dp2px(getContext(),18);
                closeButton.setLayoutParams(closeLayoutParams);
            } else {
                // Portrait: the panel spans the width minus 30dp on each side, at the default
                // height, and is centred.
                int contentMargin = DensityUtils.dp2px(getContext(),30);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, defaultHeight);
                layoutParams.leftMargin = layoutParams.rightMargin = contentMargin;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(layoutParams);

                int iconMargin = DensityUtils.dp2px(getContext(),70);
                // The icon spans the width minus 70dp on each side, is one ledge high, and
                // overlaps the panel top by 22dp.
                RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ledgeWidth);
                iconLayoutParams.leftMargin = iconLayoutParams.rightMargin = iconMargin;
                iconLayoutParams.bottomMargin = DensityUtils.dp2px(getContext(),-22);
                iconLayoutParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
                iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                icon.setLayoutParams(iconLayoutParams);
            }

            // Android requires window features to be requested before setContentView; calling it
            // afterwards throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Together these make the window fill the screen with a transparent, undimmed
            // background, so only the inflated views are visible and the rest of the screen shows
            // through.
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0f);
            }
        } else {
            // Fallback layout when the typed layout resource is not present
            String packageName = context.getPackageName();
            // Fallback: the window is centred and wraps its content instead of filling the screen.
            Window window = getWindow();

            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);


            int layoutFallbackId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 177),
                    HexDecryptUtils.decrypt(new byte[]{}, 64), context.getPackageName());

            ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(layoutFallbackId, null);

            // This view is found by a compiled id rather than by name, so the fallback layout must
            // contain it. Its text is replaced at once.
            TextView phoneText = (TextView) view.findViewById(R.id.txt_kfdh);

            phoneText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 66));

            // Dialog.findViewById searches the content view, so this call must come before every
            // lookup below.
            setContentView(view);

            // The id found here is used as the window's background drawable resource.
            int mScreenW = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 249), packageName);

            getWindow().setBackgroundDrawableResource(mScreenW);

            // The price is shown the same way as in the main path: hundredths divided by 100,
            // formatted, then a suffix added. Zero or less keeps the layout text.
            if (price > 0) {
                DecimalFormat df = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 184));

                int mTv_price = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 182), context.getPackageName());
                TextView txtview = (TextView) findViewById(mTv_price);

                if (txtview != null) {
                    txtview.setText(df.format((double) price / 100) + HexDecryptUtils.decrypt(new byte[]{}, 244));
                }
            }

            // The marquee setup matches the main path, but there is no click handler to request
            // focus again.
            if (message.length() > 0) {

                int mTv_message = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 39), context.getPackageName());

                TextView txtview = (TextView) findViewById(mTv_message);
                if (txtview != null) {

                    txtview.setHorizontallyScrolling(true);
                    txtview.setMarqueeRepeatLimit(-1);
                    txtview.setClickable(true);
                    txtview.setFocusableInTouchMode(true);
                    txtview.requestFocus();
                    txtview.setText(message);
                }
            }

            // Only this branch assigns percentText and percentIcon, so setPercent can show them
            // only when the fallback layout is used.
            int mPercentId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 112), context.getPackageName());
            percentText = (TextView) findViewById(mPercentId);


            int mIconId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 227), context.getPackageName());
            percentIcon = (ImageView) findViewById(mIconId);

            int mCloseId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 7), context.getPackageName());

            ImageView mCloseButton = ((ImageView) findViewById(mCloseId));

            // Unlike the main path, a missing close view here just leaves the dialog without a
            // close handler.
            if (mCloseButton != null) {
                mCloseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }

            leftButton = findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 78), context.getPackageName()));
            if (leftButton != null) {
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (leftListener != null) {
                            leftListener.onClick(v);
                        }
                    }
                });
            }
            // Both action buttons start hidden in the fallback layout and appear only once
            // setLeftListener or setRightListener gets a non-null listener.
            leftButton.setVisibility(View.GONE);

            rightButton = findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 130), context.getPackageName()));
            if (rightButton != null) {
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                    }
                });
            }
            rightButton.setVisibility(View.GONE);

            // titleText is assigned only here, which is what lets setTitle have an effect.
            int mTitle = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 208), context.getPackageName());
            titleText = (TextView) findViewById(mTitle);
        }
    }


    /**
     * The percent is a fraction and is shown as a whole number between a prefix and a suffix. For
     * example, 0.255 becomes (int) 25.5 = 25. Values of zero or less, or a dialog without both
     * percent views, change nothing and leave them in their layout state.
     */
    public void setPercent(float percent) {
        if (percent > 0 && percentText != null && percentIcon != null) {

            percentText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 140) + (int) (percent * 100) +  HexDecryptUtils.decrypt(new byte[]{}, 228));
            percentText.setVisibility(View.VISIBLE);
            percentIcon.setVisibility(View.VISIBLE);
        }

    }
}
