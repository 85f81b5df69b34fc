/*
 * Builds a full-screen, transparent popup from a layout resource looked up by name at runtime,
 * then sizes its content area, image and close icon in code according to the screen's orientation.
 * The constructor runs initView, which inflates the layout, binds the views, applies a
 * block-ordering mode read from preferences, wires the click handlers and sets up the window.
 * Callers then attach handlers through the three setters. The click handlers read the listener
 * fields only when a click happens, so listeners can be set or replaced after construction.
 */
package app.cache.net.page;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.event.ui.DensityUtils;
import app.core.base.sys.log.Logger;
import ad.netcity.report.PrefsHelper;

public class BannerDialog extends Dialog {

    public ImageView mainImage;
    public LinearLayout contentLayout;

    public LinearLayout secondBlock;
    public LinearLayout firstBlock;
    public View cancelButton;
    public View extraButton;
    public ImageView closeIcon;


    public int firstBlockId;
    public int secondBlockId;

    /**
     * Null means no handler; the wrappers installed in initView check for null before calling.
     */
    public View.OnClickListener cancelListener = null;
    public View.OnClickListener extraListener = null;

    public View.OnClickListener confirmListener = null;

    /**
     * Read from preferences with a default of 0, so a missing entry gives mode 0; only 0 and 1
     * change the layout.
     */
    public int layoutMode;

    /**
     * initView runs inside the constructor, so every view field is bound, or left null, before a
     * caller can use the dialog.
     */
    public BannerDialog(Context context) {
        super(context);
        initView(context);
    }

    /**
     * A null listener hides the button with GONE, removing it from the layout, while a non-null
     * one shows it. Dereferences cancelButton, so it relies on initView having found the layout.
     */
    public void setCancelListener(View.OnClickListener listener) {
        int visible = View.VISIBLE;
        if (listener == null) visible = View.GONE;
        cancelButton.setVisibility(visible);
        cancelListener = listener;
    }

    /**
     * Same show-or-hide rule as setCancelListener, applied to extraButton.
     */
    public void setExtraListener(View.OnClickListener listener) {
        int visible = View.VISIBLE;
        if (listener == null) visible = View.GONE;
        extraButton.setVisibility(visible);
        extraListener = listener;
    }

    public void initView(Context context) {

        // Resolves the layout id by name and type in the app's own package; getIdentifier returns
        // 0 when no such resource exists.
        int mainLayoutId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 54), context.getPackageName());


        // 获取布局模式
        layoutMode = PrefsHelper.getInt(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 252), 0);
        // With no layout found the method returns here, leaving every view field null and the
        // window untouched.
        if (mainLayoutId == 0) return;

        RelativeLayout mainLayout = (RelativeLayout) LayoutInflater.from(context).inflate(mainLayoutId, null);

        int contentId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 12), context.getPackageName());
        int imageId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 185), Base64DecryptUtils.decrypt(new byte[]{}, 193), context.getPackageName());

        contentLayout = mainLayout.findViewById(contentId);
        mainImage = mainLayout.findViewById(imageId);

        cancelButton = mainLayout.findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 0), context.getPackageName()));
        extraButton = mainLayout.findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 59), context.getPackageName()));

        String closeIconId = Base64DecryptUtils.decrypt(new byte[]{}, 168);
        closeIcon = mainLayout.findViewById(context.getResources().getIdentifier(closeIconId, HexDecryptUtils.decrypt(new byte[]{}, 116), context.getPackageName()));


        // These ids are kept in fields because the layout rules below refer to them as anchors.
        firstBlockId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 115), getContext().getPackageName());
        secondBlockId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 235), getContext().getPackageName());

        // secondBlock takes the view found by firstBlockId, and firstBlock takes the view found by
        // secondBlockId; the mode rules below rely on this pairing.
        secondBlock = (LinearLayout) mainLayout.findViewById(firstBlockId);
        firstBlock = (LinearLayout) mainLayout.findViewById(secondBlockId);


        // 布局模式
        if (layoutMode == 0) {
            // Mode 0 puts the view held in firstBlock below the view whose id is firstBlockId,
            // with a 20dp gap.
            RelativeLayout.LayoutParams firstBlockParam = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            firstBlockParam.addRule(RelativeLayout.BELOW, firstBlockId);
            firstBlockParam.topMargin = DensityUtils.dipToPx(context, 20);
            firstBlock.setLayoutParams(firstBlockParam);
        } else if (layoutMode == 1) {
            // Mode 1 puts the view held in secondBlock below the view whose id is secondBlockId;
            // any other mode keeps the layout's own placement.
            RelativeLayout.LayoutParams firstBlockParam = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            firstBlockParam.addRule(RelativeLayout.BELOW, secondBlockId);
            firstBlockParam.topMargin = DensityUtils.dipToPx(context, 20);
            secondBlock.setLayoutParams(firstBlockParam);
        }

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the tapped icon from transparent to opaque over 300 ms while the confirm
                // handler runs and the dialog is dismissed.
                ObjectAnimator colorAnim = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                colorAnim.setDuration(300);
                colorAnim.start();
                if (confirmListener != null) confirmListener.onClick(v);
                // Dismissal comes after the confirm handler, so the handler still sees the dialog
                // showing; the cancel and extra buttons do not dismiss.
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) cancelListener.onClick(v);
            }
        });

        extraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extraListener != null) extraListener.onClick(v);
            }
        });


        // Uses the full display size in pixels, and comparing width with height is what picks the
        // landscape or portrait branch.
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int winWidth = dm.widthPixels;
        int winHeight = dm.heightPixels;

        // maxHeight, 60dp, serves both as the image's height and, in landscape, as the amount
        // taken from the content's size.
        int maxHeight = DensityUtils.dipToPx(context, 60);
        int contentHeight = DensityUtils.dipToPx(context, 340);

        String separator = HexDecryptUtils.decrypt(new byte[]{}, 71);
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 4), separator + contentHeight + HexDecryptUtils.decrypt(new byte[]{}, 28) + winWidth + Base64DecryptUtils.decrypt(new byte[]{}, 193) + winHeight);

        if (winWidth > winHeight) {
            // 横屏：内容高度不超过屏幕高度
            int layoutHeight = contentHeight <= winHeight ? contentHeight : winHeight;
            // Example at density 2 with a 720 px tall landscape screen: contentHeight is 680 and
            // stays 680, so the content is 560 wide and 540 tall.
            int bottomMargin = maxHeight;

            // 设置 content layout
            RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(layoutHeight - bottomMargin, layoutHeight - bottomMargin - DensityUtils.dipToPx(context, 10));
            // The negative bottom margin of -maxHeight pushes the centred content down by that
            // amount.
            contentParam.bottomMargin = -1 * bottomMargin;
            contentParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(contentParam);

            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 30) + layoutHeight);
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 46) + bottomMargin);

            int imageMargin = DensityUtils.dipToPx(context, 70);
            // Continuing the example, imageMargin is 140 px, so the image is 680 - 280 = 400 px
            // wide.
            int nowWidth = layoutHeight - (imageMargin * 2);


            // 设置 image layout
            RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(nowWidth, maxHeight);


            // The negative bottom margin makes the image overlap the top edge of the content,
            // which it is placed above.
            imageParam.bottomMargin = DensityUtils.dipToPx(context, -34);
            imageParam.topMargin = DensityUtils.dipToPx(context, 10);
            imageParam.addRule(RelativeLayout.ABOVE, contentId);


            imageParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mainImage.setLayoutParams(imageParam);


            // 设置右上角icon
            int closeIconHeight = DensityUtils.dipToPx(context, 40);
            RelativeLayout.LayoutParams closeIconParam = new RelativeLayout.LayoutParams(closeIconHeight, closeIconHeight);
            // The close icon sits to the right of the image, so in landscape it follows the
            // image's computed width.
            closeIconParam.addRule(RelativeLayout.RIGHT_OF, imageId);
            closeIconParam.leftMargin = DensityUtils.dipToPx(context, 10);
            closeIconParam.topMargin = DensityUtils.dipToPx(context, 18);
            closeIcon.setLayoutParams(closeIconParam);


        } else {
            // Portrait keeps the full 340dp content height and narrows the content with 30dp
            // margins on each side.
            int y2 = DensityUtils.dipToPx(context, 30);

            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(MATCH_PARENT, contentHeight);
            layoutParam.rightMargin = y2;
            layoutParam.leftMargin = y2;
            layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(layoutParam);

            int imgMargin = DensityUtils.dipToPx(context, 70);

            RelativeLayout.LayoutParams layoutParamImg = new RelativeLayout.LayoutParams(MATCH_PARENT, maxHeight);
            layoutParamImg.rightMargin = imgMargin;
            layoutParamImg.leftMargin = imgMargin;
            // A 22dp overlap onto the content's top edge; the image spans the width minus 70dp on
            // each side.
            layoutParamImg.bottomMargin = DensityUtils.dipToPx(context, -22);
            layoutParamImg.addRule(RelativeLayout.ABOVE, contentId);
            layoutParamImg.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mainImage.setLayoutParams(layoutParamImg);


        }

        // Android requires window features to be requested before content is set, so this call
        // must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mainLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        Window window = getWindow();


        // Clears the dim and makes the window background transparent, so the area around the popup
        // shows what lies behind it.
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Full-screen window layout, so the RelativeLayout's centring rules position the popup
            // against the whole screen.
            window.setLayout(MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.f);
        }


    }

    /**
     * No visibility change here, unlike the other two setters, since the close icon is shown
     * regardless of this listener.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }
}
