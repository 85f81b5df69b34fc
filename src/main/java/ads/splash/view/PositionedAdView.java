/*
 * Native ad view that builds its layout in initViews and then, in isAdValid, sizes and places
 * itself from the ad's extras and placement. initViews picks one of two layouts by ad type: a bare
 * white frame holding only the media view, or the inflated layout with close, dismiss, hot-area
 * and icon views, whose listeners bindClickListeners attaches. isAdValid parses width, height, x
 * and y from the ad data and adjusts them by type, placement, source and orientation. It writes
 * the results back to the ad's extras, or reports an error and returns false. The view fields are
 * null until initViews has run.
 */
package ads.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.admedia.AdMediaView;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.sgdhc.mi.R;

import app.ui.image.cache.ThumbnailSizer;
import ads.nativead.AdController;
import app.core.ads.nativead.ViewBinder;
import app.ads.banner.widget.AdBaseView;
import app.config.remote2.ConfigStore;
import app.sdk.init.AppHolder;
import ad.netcity.report.ScreenSize;
import ad.netcity.report.DeviceInfo;
import app.core.base.sys.log.Logger;
import app.event.ui.DensityUtils;
import app.ui.core.util.ScreenUtils;

public class PositionedAdView extends AdBaseView {
    /**
     * Touch area from the inflated layout; its touch listener only logs and consumes the event.
     */
    public ImageView hotArea;
    public ImageView closeButton;
    /**
     * The dismiss and close buttons both call close, and both stay null in the bare-frame layout.
     */
    public ImageView dismissButton;
    public ImageView secondIcon;
    public AdMediaView mediaView;
    /**
     * Close icon resized by setCloseClickSize; null in the bare-frame layout.
     */
    public ImageView closeIcon;
    /**
     * Root of whichever layout initViews built. It is added to this view, and for one placement
     * isAdValid resizes it.
     */
    public ViewGroup parent;
    public String TAG = HexDecryptUtils.decrypt(new byte[]{}, 123);
    /**
     * Copied from the ad data in initViews; the default branch of isAdValid overwrites it with a
     * fixed value.
     */
    public String adType;
    /**
     * Container from the inflated layout, padded, given a background drawable or resized for some
     * placements; null in the bare-frame layout.
     */
    public RelativeLayout ll;

    public PositionedAdView(@NonNull Context context,
                         AdController config) {
        super(context, config);
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * Makes the close icon clickSize dp square. At 10 or below it first swaps in a copy of the
     * current params with 22 px top and left margins. For example, 10 gets those margins and a 10
     * dp square, while 20 keeps the current margins.
     */
    private void setCloseClickSize(float clickSize) {
        if (clickSize <= 10) {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(closeIcon.getLayoutParams());
            lp1.setMargins(22, 22, 0, 0);
            closeIcon.setLayoutParams(lp1);
        }
        // Width and height are converted from dp with the application context, and requestLayout
        // applies them.
        closeIcon.getLayoutParams().width = DensityUtils.dp2px(AppHolder.getInstance().getApplication(), clickSize);
        closeIcon.getLayoutParams().height = DensityUtils.dp2px(AppHolder.getInstance().getApplication(), clickSize);
        closeIcon.requestLayout();
    }

    @Override
    public void onClick() {
        // A missing placement becomes the empty string, so the comparison below fails instead of
        // throwing.
        String adPos = "";
        if (!TextUtils.isEmpty(adData.getPlacement())) {
            adPos = adData.getPlacement().toLowerCase();
        }
        // Only one placement combined with one ad type makes a click enlarge the close icon, to 20
        // dp.
        if (TextUtils.equals(adPos, Base64DecryptUtils.decrypt(new byte[]{}, 255))) {
            if (HexDecryptUtils.decrypt(new byte[]{}, 178).equals(adType)){
                Logger.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 115));
                setCloseClickSize(20);
            }
        }
    }

    /**
     * Bitmap creatives go into a new centred ImageView that fills the media view's width and
     * scales the image to fit.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams finalContentLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        finalContentLayoutParams.gravity = Gravity.CENTER;
        mediaView.addView(imageView, finalContentLayoutParams);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // Other creative views keep their own size, are centred in the media view, and are then
        // handed to ThumbnailSizer.awaitLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        this.mediaView.addView(mediaView, layoutParams);
        ThumbnailSizer.awaitLayout(mediaView);
    }

    /**
     * Each listener is attached only when its view exists, so this works with both layouts. The
     * dismiss button, close button and close icon all end in close().
     */
    public final void bindClickListeners() {
        if (dismissButton != null) {
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }
        if(hotArea != null) {
            // Returning true consumes every touch on the hot area, so none falls through to the
            // parent's click handling.
            hotArea.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 91));
                    return true;
                }
            });
        }
        if(closeIcon != null) {
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 104));
                    close();
                }
            });
        }
        // An empty click listener makes this view clickable, so taps on it are taken here and do
        // nothing.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void initViews() {
        FrameLayout.LayoutParams rootParams;
        // adType is set here, before onClick and isAdValid read it.
        adType = adData.getAdType();
        // One ad type gets a bare white frame with only a media view; every other type inflates
        // the full layout.
        if (TextUtils.equals(adType, Base64DecryptUtils.decrypt(new byte[]{}, 146))) {
            parent = new FrameLayout(getContext());
            parent.setBackgroundColor(Color.WHITE);
            this.mediaView = new AdMediaView(getContext());
            this.parent.addView(this.mediaView);
            rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Inflated with no parent, so the returned view is the layout root itself, which is
            // added below with rootParams.
            parent = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.y43, null);
            ll = parent.findViewById(R.id.lzv);
            this.mediaView = parent.findViewById(R.id.mu9);
            dismissButton = parent.findViewById(R.id.pxo);
            closeButton = parent.findViewById(R.id.yit);
            hotArea = parent.findViewById(R.id.snn);
            secondIcon = parent.findViewById(R.id.j_1);
            closeIcon = parent.findViewById(R.id.foe);

            rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The holder builder wraps the chosen root and is kept in the inherited binderBuilder
        // field.
        ViewBinder.AdViewHolderBuilder holderBuilder = new ViewBinder.AdViewHolderBuilder((ViewGroup) parent);
        holderBuilder.setMarginTop(R.id.mu9);
        this.binderBuilder = holderBuilder;
        bindClickListeners();
        // Both ll and the media view are registered as child views; in the bare-frame layout ll is
        // still null here.
        childViews.add(ll);
        childViews.add(mediaView);
        // Both layouts are centred and wrap their content.
        rootParams.gravity = Gravity.CENTER;
        addView(parent, rootParams);
    }

    @Override
    public String getAdType() {
        return adData.getAdType();
    }

    /**
     * Lays out the view and decides whether it can show. Any exception in the try reports an error
     * and returns false, and so does a position entirely past the bound; otherwise it applies the
     * computed params and returns true.
     */
    @Override
    public boolean isAdValid() {
        // The screen size supplies both the bound checks and the sizes used below.
        ScreenSize screenSize = DeviceInfo.getScreenSize(AppHolder.getInstance().getApplication());
        FrameLayout.LayoutParams layoutParams;
        // Two source names start with wrap-content width; every other source fills the parent's
        // width.
        if(adData.getSourceName().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 107))
                || adData.getSourceName().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 227))){
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Logger.i(TAG, HexDecryptUtils.decrypt(new byte[]{}, 96) + adData.getAdUnitId());
        try {
            // All four extras must parse as integers. A missing or non-numeric value throws, and
            // the catch turns that into an error report and false.
            int width = Integer.parseInt(adData.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 16)));
            int height = Integer.parseInt(adData.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 101)));
            int x = Integer.parseInt(adData.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 231)));
            int y = Integer.parseInt(adData.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 119)));
            String adPos = "";
            if (!TextUtils.isEmpty(adData.getPlacement())) {
                adPos = adData.getPlacement().toLowerCase();
            }
            // The first ad-type branch is full width and centred, and does not use the parsed
            // position.
            if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 59))) {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
            } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 117))) {
                // 10 dp, used below as the padding for three placements.
                int defaultJuheValue = DensityUtils.dp2px(getContext(), 10);
                Logger.i(Base64DecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 36) + adData.getSourceName());
                // Sources other than the two named ones fill the height and get a parsed
                // background colour; those two wrap and centre.
                if (!adData.getSourceName().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 171))
                && !adData.getSourceName().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 76))) {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 64)));
                }else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                }

                // For one placement the container becomes a square as large as the screen height,
                // for example 1080 by 1080 when that height is 1080.
                if (TextUtils.equals(adPos, Base64DecryptUtils.decrypt(new byte[]{}, 25))) {
                    ViewGroup.LayoutParams mediaLayoutParams = ll.getLayoutParams();
                    mediaLayoutParams.height = mediaLayoutParams.width = screenSize.getScreenHeight();
                    ll.setLayoutParams(mediaLayoutParams);
                }
                String sizeKey = adData.getSizeKey();
                // A value of 2 is Configuration.ORIENTATION_LANDSCAPE.
                int orientation = AppHolder.getInstance().getActivity().getResources().getConfiguration().orientation;
                // In landscape, for one placement and size key, the container becomes three
                // quarters of the screen height wide and three quarters of that tall. A screen
                // height of 1080 gives 810 by 607.
                if (TextUtils.equals(adPos, Base64DecryptUtils.decrypt(new byte[]{}, 238))
                && sizeKey.contains(Base64DecryptUtils.decrypt(new byte[]{}, 50))
                && orientation == 2) {
                    ViewGroup.LayoutParams bannerLayoutParams = ll.getLayoutParams();
                    bannerLayoutParams.width = screenSize.getScreenHeight() * 3 / 4;
                    bannerLayoutParams.height = bannerLayoutParams.width * 3 / 4;
                    ll.setLayoutParams(bannerLayoutParams);
                }
                // Three placements get padding, the background drawable and a visible close
                // control: a style of 0 shows closeButton, while any other value shows the dismiss
                // button and one more view.
                if (TextUtils.equals(adPos, Base64DecryptUtils.decrypt(new byte[]{}, 133))
                || TextUtils.equals(adPos,  Base64DecryptUtils.decrypt(new byte[]{}, 95)) ||
                        TextUtils.equals(adPos, Base64DecryptUtils.decrypt(new byte[]{}, 225))) {
                    ll.setPadding(defaultJuheValue, defaultJuheValue, defaultJuheValue, defaultJuheValue);
                    ll.setBackgroundResource(R.drawable.yur);
                    if(ConfigStore.getInstance().getStyle() == 0){
                        closeButton.setVisibility(View.VISIBLE);
                    }else{
                        parent.findViewById(R.id.wb1).setVisibility(View.VISIBLE);
                        dismissButton.setVisibility(View.VISIBLE);
                    }
                }

                // For one placement, a positive close-click size shows the icon, hot area and
                // second icon and clamps the size to 10 to 20 dp: 25 becomes 20, 5 becomes 10 and
                // 15 stays 15. A value of zero or less leaves them unchanged.
                if (TextUtils.equals(adPos, Base64DecryptUtils.decrypt(new byte[]{}, 179))) {
                    int visibleCloseClickSize = adData.getInt(HexDecryptUtils.decrypt(new byte[]{}, 17));
                    Logger.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 68) + visibleCloseClickSize);

                    if (visibleCloseClickSize > 0) {
                        secondIcon.setVisibility(View.VISIBLE);
                        hotArea.setVisibility(View.VISIBLE);
                        closeIcon.setVisibility(View.VISIBLE);
                        if (visibleCloseClickSize >= 20) {
                            visibleCloseClickSize = 20;
                        } else if (visibleCloseClickSize < 10) {
                            visibleCloseClickSize = 10;
                        }
                        setCloseClickSize(visibleCloseClickSize);
                    }

                }
            } else {
                // Every remaining ad type takes this branch, and adType is replaced by a fixed
                // value.
                adType = Base64DecryptUtils.decrypt(new byte[]{}, 248);
                // 超出边界时重新计算宽度和左边距，完全越界则报错
                if (y <= screenSize.getScreenWidth() && y + height > screenSize.getScreenWidth()) {
                    // With a screen width of 1080 and height of 1920, y of 1000 and a height of
                    // 300 gives 1300 > 1080, so width becomes 80 and x becomes (1920 - 80) / 2 =
                    // 920.
                    width = screenSize.getScreenWidth() - y;
                    x = (screenSize.getScreenHeight() - width) / 2;
                } else if (y > screenSize.getScreenWidth()) {
                    // A y past the screen width reports an error and rejects the ad before any
                    // layout is changed.
                    adData.reportError(HexDecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 200), "", "");
                    return false;
                }

                if (TextUtils.equals(adPos, Base64DecryptUtils.decrypt(new byte[]{}, 67))){
                    // For one placement, a width under 240 dp turns the ad into a 240 dp square,
                    // which overrides the parsed height.
                    if (width < DensityUtils.dp2px(AppHolder.getInstance().getContext(), 240)) {
                        height = width = DensityUtils.dp2px(AppHolder.getInstance().getContext(), 240);
                    }
                }
                // The position is applied as margins: y as the top margin and x as the left
                // margin.
                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.topMargin = y;
                layoutParams.leftMargin = x;
                // For one placement, both the root's height and this view's height become 90% of
                // the width; for example, 400 gives 360.
                if (TextUtils.equals(adPos, HexDecryptUtils.decrypt(new byte[]{}, 78))) {
                    FrameLayout.LayoutParams mediaLayoutParams = (FrameLayout.LayoutParams) parent.getLayoutParams();
                    layoutParams.height = mediaLayoutParams.height = (int) (width * 0.9);
                    parent.setLayoutParams(mediaLayoutParams);
                }
                // 保存调整后的尺寸和位置
                adData.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 57), "" + width);
                adData.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 163), "" + height);
                adData.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 129), "" + x);
                adData.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 135), "" + y);

                // Two placements get 5 dp padding, the background drawable and a visible
                // closeButton.
                if (TextUtils.equals(adPos, Base64DecryptUtils.decrypt(new byte[]{}, 6))
                || TextUtils.equals(adPos, HexDecryptUtils.decrypt(new byte[]{}, 240))) {
                    int padding = DensityUtils.dp2px(getContext(), 5);
                    ll.setPadding(padding, padding, padding, padding);
                    ll.setBackgroundResource(R.drawable.yur);
                    closeButton.setVisibility(View.VISIBLE);
                }

                ViewGroup.LayoutParams mediaLayoutParams = mediaView.getLayoutParams();

                // Outside portrait, the media view fills the width with a ratio of 1.0 and screen
                // orientation 0; in portrait only the width changes.
                if (!ScreenUtils.isPortrait(AppHolder.getInstance().getActivity())) {
                    mediaLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mediaView.setRatio(1.0F);
                    mediaView.setScreenOrientation(0);
                } else {
                    mediaLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                mediaView.setLayoutParams(mediaLayoutParams);
            }

            // Every branch that did not return early ends here, and the params it built are
            // applied to this view.
            setLayoutParams(layoutParams);
            return true;
        } catch (Exception e) {
            // Any exception thrown above, such as a failed parse, is reported and logged with the
            // ad unit id, and the ad is rejected.
            adData.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 79), "", "");
            Logger.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 146) + adData.getAdUnitId() + Base64DecryptUtils.decrypt(new byte[]{}, 225), e);
            return false;
        }
    }
}
