/*
 * Builds a full-screen splash ad view: initViews inflates a landscape or portrait layout,
 * registers its views by id with a ViewBinder builder, fills in title, description and button text
 * from the AdController, and wires the skip button and a four-second countdown that both end in
 * close(). renderAd starts that countdown, and close cancels it before delegating to the base
 * class. Media reaches the ratio container in one of two ways: setMediaViewParams adds a supplied
 * media view at a fixed 4:3 ratio, while setImageViewParams adds a ready bitmap and widens the
 * ratio for landscape images. Both then place the logo row at the bottom-right corner.
 */
package ads.splash.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ratio.RatioFrameLayout;
import com.ripple.RippleButton;
import com.yh.sgdhc.mi.R;

import app.core.base.sys.log.Logger;
import ads.base.AdConfig;
import ads.base.AdModel;
import ads.nativead.AdController;
import app.core.ads.nativead.ViewBinder;
import app.ads.banner.widget.AdBaseView;
import app.config.AdSettings;
import app.image.cache.ImageLoader;

//开屏广告
public class SplashAdView extends AdBaseView {

    /**
     * Ratio-keeping frame that holds the ad media and the logo row; it is created in initViews and
     * used by both media paths, so those paths need initViews to have run first.
     */
    public RatioFrameLayout adContainer;
    public TextView skipView;
    public ViewGroup contentView;
    public LinearLayout logoView;
    /**
     * Created in initViews and started only by renderAd, so a render before initViews starts no
     * countdown.
     */
    public CountDownTimer countDownTimer;

    public SplashAdView(Context context, AdController adController) {
        super(context, adController);
    }



    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 150);
    }

    @Override
    public boolean isAdValid() {
        // Besides always returning true, this sizes the whole view to fill its parent, centered.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);
        return true;
    }

    @Override
    public void close() {
        // Cancelling stops further ticks and the pending onFinish, which would otherwise call
        // close() a second time after a skip.
        if (countDownTimer != null) countDownTimer.cancel();
        super.close();
    }

    @Override
    public void renderAd(AdModel adData, String adType) {
        super.renderAd(adData, adType);
        // The timer is null until initViews has built it, so the countdown starts only for a view
        // that was set up first.
        if (countDownTimer != null) countDownTimer.start();
    }


    private void setListener(RippleButton mButtonView) {
        //对应广告区域
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消费点击事件，不做处理
            }
        });
        //跳过
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        //对应按钮
        setDownloadListener(mButtonView.getButtonView());
    }

    @Override
    public void initViews() {
        // Value 0 selects the landscape layout and container orientation 0; any other value
        // selects portrait and orientation 1.
        int splashType = AdSettings.getInstance().getSplashType();

        if (splashType == 0) {
            contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.splash_ad_landscape, null);
        } else {
            contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.splash_ad_portrait, null);
        }

        TextView adLabel = (TextView) contentView.findViewById(R.id.title_text);
        skipView = (TextView) contentView.findViewById(R.id.skip_text);
        adContainer = (RatioFrameLayout) contentView.findViewById(R.id.ad_container);
        TextView mDescView = (TextView) contentView.findViewById(R.id.desc_text);
        RippleButton mButtonView = (RippleButton) contentView.findViewById(R.id.ad_button);
        // The button's inner view takes a fixed id so that the binder entry registered by
        // R.id.ad_button_text can find it.
        mButtonView.getButtonView().setId(R.id.ad_button_text);
        logoView = new LinearLayout(getContext());
        logoView.setOrientation(LinearLayout.HORIZONTAL);
        // This id lets the binder entry below refer to the logo row, although the row is only
        // attached to adContainer later, by one of the media methods.
        logoView.setId(R.id.logo_layout);

        ViewBinder.AdViewHolderBuilder viewHolderBuilder = new ViewBinder.AdViewHolderBuilder(contentView);
        //按id登记广告各视图
        viewHolderBuilder.setPaddingBottom(R.id.ad_button_text);
        viewHolderBuilder.setTitleId(R.id.title_text);
        viewHolderBuilder.setDescriptionId(R.id.desc_text);
        viewHolderBuilder.setMarginTop(R.id.ad_container);
        viewHolderBuilder.setPaddingTop(R.id.logo_layout);
        binderBuilder = viewHolderBuilder;

        if (splashType == 0) {
            adContainer.setScreenOrientation(0);
        } else {
            adContainer.setScreenOrientation(1);
        }

        // Ticks every 100 ms for 4000 ms; onFinish closes the ad when the skip button was not
        // pressed first.
        countDownTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // Whole seconds are truncated and shown plus one, so the label counts 4, 3, 2, 1.
                // For example, 2500 ms left gives 2, shown as 3. A tick at exactly 4000 ms gives
                // 4, which fails the check and leaves the label hidden.
                final long seconds = millisUntilFinished / 1000;
                if (skipView != null) {
                    if (seconds < 4) {
                        skipView.setVisibility(View.VISIBLE);
                        skipView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 160) + (seconds + 1) + Base64DecryptUtils.decrypt(new byte[]{}, 72));
                    }
                }
            }

            @Override
            public void onFinish() {
                close();
            }
        };

        //设置广告LOGO区域的宽和高
        View mImageLogo = contentView.findViewById(R.id.ad_logo);
        mImageLogo.setBackgroundColor(Color.WHITE);
        mImageLogo.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams ImageLogoParams = (FrameLayout.LayoutParams) mImageLogo.getLayoutParams();
        ImageLogoParams.setMargins(0, 0, 0, 0);
        mImageLogo.setLayoutParams(ImageLogoParams);
        childViews.add(mImageLogo);

        // Without ad data the method stops here: the texts, listeners and button are not set up,
        // and contentView is never added to this view.
        if (adData == null) return;
        if (mButtonView != null) {
            mButtonView.setButtonColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 21)));
            mButtonView.setRipplesColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 166)));
        }

        String adTitle = "";
        // The URL, when present, becomes the description text; the CTA text, or its fallback
        // string, becomes the main title.
        if (!TextUtils.isEmpty(adController.getUrl())) {
            adTitle = adController.getUrl();
        }
        String adDesc;
        if (!TextUtils.isEmpty(adController.getCtaText())) {
            adDesc = adController.getCtaText();
        } else {
            adDesc = Base64DecryptUtils.decrypt(new byte[]{}, 172);
        }
        String adButtonTitle = "";
        if (!TextUtils.isEmpty(adController.getButtonText())) {
            adButtonTitle = adController.getButtonText();
        } else {
            adButtonTitle = Base64DecryptUtils.decrypt(new byte[]{}, 134);
        }
        //设置主标题
        if (adLabel != null && !TextUtils.isEmpty(adDesc)) {
            adLabel.setText(adDesc);
        }
        //设置摘要
        if (!TextUtils.isEmpty(adTitle) || !TextUtils.isEmpty(adDesc)) {
            if (TextUtils.isEmpty(adTitle)) {
                adTitle = adDesc;
            }
            mDescView.setVisibility(View.VISIBLE);
            mDescView.setText(adTitle);
        }

        // Registered after the logo view, so childViews holds the logo, the media container and
        // the button in that order.
        childViews.add(adContainer);
        childViews.add(mButtonView);
        mButtonView.getButtonView().setText(adButtonTitle);

        // Reads the host app's own package info, so it needs contentView to be inflated and uses
        // no ad data.
        bindAppInfo();
        setListener(mButtonView);

        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 96));
        FrameLayout.LayoutParams adContainerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added last, after every child and listener is in place, filling this view.
        addView(contentView, adContainerParams);
    }

    @Override
    public void setMediaViewParams(final View mediaLayout) {

        FrameLayout.LayoutParams adContainerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adContainerParams.gravity = Gravity.CENTER;
        // Used as the container ratio; the same ratio is computed as width over height in
        // setImageViewParams, which makes 1.3333334 a 4:3 frame.
        float mediaHeight = 1.3333334F;

        adContainer.setRatio(mediaHeight);
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 172) + mediaHeight);

        // Passing a null bitmap sends bindMedia down its URL-loading branch.
        bindMedia(adContainer, null);

        // FrameLayout draws later children on top, so the media view covers the image and cover
        // that bindMedia added, and the logo row added next sits above all of them.
        adContainer.addView(mediaLayout, adContainerParams);
        FrameLayout.LayoutParams mimageLogoParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mimageLogoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adContainer.addView(logoView, mimageLogoParams);
        setGGLogo(logoView);
    }

    /**
     * 渲染相关的应用内容
     *
     */
    public final void bindAppInfo() {

        // Only PackageManager.NameNotFoundException is caught, and it is only printed, so on that
        // path the three views keep their layout defaults.
        TextView appName = (TextView) contentView.findViewById(R.id.app_name_text);
        TextView appVersion = (TextView) contentView.findViewById(R.id.app_version_text);
        ImageView appIcon = (ImageView) contentView.findViewById(R.id.app_icon_image);

        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo appInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            int label = appInfo.applicationInfo.labelRes;
            appName.setText(getContext().getResources().getString(label));
            appVersion.setText(appInfo.versionName);
            appIcon.setImageDrawable(appInfo.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 容器区域添加广告图片
     * @param: mMediaLayout
     * @param: logoBm
     */
    public final void bindMedia(RatioFrameLayout mMediaLayout, Bitmap logoBm) {

        // With a bitmap, the image and a full-size media_cover overlay are added right away, with
        // no loading step.
        if (logoBm != null) {
            mMediaLayout.addView(createImageView(getContext(), logoBm),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView mvideoLayer = new ImageView(getContext());
            mvideoLayer.setScaleType(ImageView.ScaleType.FIT_XY);
            mvideoLayer.setImageResource(R.drawable.media_cover);
            mMediaLayout.addView(mvideoLayer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {

            final String adImageUrl = getImageUrl();
            // An empty URL adds nothing to the container, and only the final log line runs.
            if (!TextUtils.isEmpty(adImageUrl)) {
                // The empty image view is added now so that the cover overlay stacks above it, and
                // the callback fills it in later.
                final ImageView temp = createImageView(getContext(), null);
                mMediaLayout.addView(temp, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView mvideoLayer = new ImageView(getContext());
                mvideoLayer.setScaleType(ImageView.ScaleType.FIT_XY);
                mvideoLayer.setImageResource(R.drawable.media_cover);
                mMediaLayout.addView(mvideoLayer, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(adImageUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onError(String url, String err) {
                        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 195) + err);
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bm) {
                        // The callback may run after the controller is gone; it is logged and the
                        // placeholder is left empty.
                        if (adController == null) {
                            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 20));
                            return;
                        }
                        if (bm == null) {
                            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 240));
                            return;
                        }
                        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 3));
                        temp.setImageBitmap(bm);
                    }
                });
            }
        }

        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 75));
    }


    /**
     * 图片大小设置
     * @param: logoBm
     */
    @Override
    public void setImageViewParams(Bitmap logoBm) {

        // A missing bitmap is reported and marks the ad as not loaded: adData.reportError when the
        // ad id is not -1, otherwise AdConfig.reportFailure with TYPE_LOAD for the id -1. Nothing
        // is added to the container.
        if (logoBm == null) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 193));
            if (adData.getAdId() != -1) {
                adData.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 246), "", "", "");
            } else {
                AdConfig.reportFailure(adData.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 214)),
                        AdConfig.ErrorType.TYPE_LOAD, adData.getAdId());
            }
            isLoaded = false;
            return;
        }
        ImageView bannerImg = new ImageView(getContext());
        bannerImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bannerImg.setImageBitmap(logoBm);
        bannerImg.setId(R.id.ad_image);
        int imageWidth = logoBm.getWidth();
        int imageHeight = logoBm.getHeight();

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // Images under 150 px in either dimension are shown at their own pixel size instead of
        // stretched; for example, 120x300 is placed as a centered 120x300 view.
        if (imageWidth < 150 || imageHeight < 150) {
            lp.width = imageWidth;
            lp.height = imageHeight;
        }

        // Only landscape images change the ratio. For example, 1200x600 gives 2.0, while a square
        // or portrait image keeps the ratio the container already had.
        if (imageWidth > imageHeight) {
            adContainer.setRatio((imageWidth * 1f) / imageHeight);
        }

        adContainer.addView(bannerImg, lp);
        FrameLayout.LayoutParams mImageLogoParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mImageLogoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        // Added after the image so that the logo row is drawn on top at the bottom-right.
        adContainer.addView(logoView, mImageLogoParams);
        //设置LOGO
        setGGLogo(logoView);

    }

}
