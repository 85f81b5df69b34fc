/*
 * Shows one native ad inside a view, using the AdController passed in. setAdResources picks what
 * to display: the controller's own media view, an already cached bitmap, or an image downloaded
 * from a URL. Once something is shown and isLoaded is set, loadAd and the image callback bind the
 * ViewBinder through bindAdListener and then call renderAd. renderAd resets adData, requests the
 * ad, and hands the view to an action handler. adData, adController, childViews, binderBuilder and
 * isLoaded are inherited state shared by all of these steps.
 */
package app.ads.banner.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.sgdhc.mi.R;

import java.util.List;

import ads.base.AdViewHost;
import ads.base.AdConfig;
import ads.base.AdModel;
import ads.nativead.AdController;
import ads.nativead.AdControllerBase;
import app.core.ads.nativead.ViewBinder;
import app.event.ui.DensityUtils;
import app.image.cache.ImageLoader;
import app.core.base.sys.log.Logger;

/**
 * 广告控件
 */
public abstract class AdBaseView extends BaseAdView {

    public AdBaseView(@NonNull Context context, AdController adController) {
        this(context, null, adController);
    }

    public AdBaseView(@NonNull Context context, @Nullable AttributeSet attrs, AdController adController) {
        this(context, attrs, 0, adController);
    }

    public AdBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdController adController) {
        super(context, attrs, defStyleAttr, adController);
        // Resources are set only when the superclass has already filled adData. A null model is
        // passed, so if an image loads, renderAd later falls back to the global controller from
        // AdViewHost.
        if (adData != null) {
            setAdResources(null);
        }
    }

    /**
     * 获取图片地址：取第一个非空地址，否则使用备用地址
     */
    public String getImageUrl() {
        // A null controller gives null here, not the fallback URL.
        if (adController == null) {
            return null;
        }
        List<String> tags = adController.getTags();
        // The first non-empty tag wins. For example, tags ["", "a.png"] return "a.png". Only when
        // every tag is empty does the controller's own image URL get used.
        if (tags != null && tags.size() > 0) {
            for (String url : tags) {
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }
        return adController.getImageUrl();
    }


    /**
     * 设置广告资源
     */
    @Override
    public void setAdResources(AdModel adModel) {
        // adController is used here without a null check, so it must already be set by the
        // superclass.
        View mediaView = adController.getAdView();
        if (mediaView != null) {
            // An Android view can have only one parent. Detaching it first stops the later add, in
            // setMediaViewParams, from throwing IllegalStateException.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            isLoaded = true;
            setMediaViewParams(mediaView);

        } else {

            String imageUrl = getImageUrl();

            // A bitmap already stored on the controller is shown at once, with no second download.
            if (adController.getImage() != null) {
                isLoaded = true;
                setImageViewParams(adController.getImage());

            } else if (!TextUtils.isEmpty(imageUrl)) {
                // The download is asynchronous. isLoaded stays false until onSuccess, so a loadAd
                // call made before then does nothing.
                loadImage(imageUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onSuccess(String s, Bitmap bitmap) {
                        // The view may have lost its ad data while the download ran, so nothing is
                        // reported in that case.
                        if (adData == null) {
                            Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 154));
                            return;
                        }
                        if (bitmap == null ) {
                            adData.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 101), "", "");
                            return;
                        }
                        if (bitmap.isRecycled() ) {
                            adData.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 151), "", "");
                            return;
                        }

                        // Storing the bitmap on the controller lets a later setAdResources call
                        // take the synchronous branch above.
                        adController.setImage(bitmap);
                        isLoaded = true;
                        setImageViewParams(bitmap);
                        // This binds and renders the same way loadAd does, because loadAd was
                        // skipped while isLoaded was false.
                        if (AdBaseView.this.binderBuilder != null) {
                            bindAdListener(AdBaseView.this.binderBuilder.build());
                        }
                        renderAd(adModel, getAdType());
                    }

                    @Override
                    public void onError(String imageUrl, String errorMsg) {
                        if (adData == null) {
                            Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 140));
                            return;
                        }
                        // An ad id of -1 means there is no ad to attach the error to, so the
                        // failure goes through AdConfig.reportFailure as a load error instead.
                        if (adData.getAdId() != -1) {
                            adData.reportError(HexDecryptUtils.decrypt(new byte[]{}, 49), errorMsg, "", "");
                        } else {
                            AdConfig.reportFailure(adData.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 19)), AdConfig.ErrorType.TYPE_LOAD, adData.getAdId());
                        }
                    }
                });

            } else {
                // Reached when there is no media view, no cached bitmap and no usable URL. The
                // error is reported with the same id split as onError.
                if (adData.getAdId() != -1) {
                    adData.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 128), "", "");
                } else {
                    AdConfig.reportFailure(adData.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 152)), AdConfig.ErrorType.TYPE_LOAD, adData.getAdId());
                }
            }

        }
    }

    /**
     * 下载组件
     */
    public void setDownloadListener(TextView cta) {
        // Installs an anonymous AdBinding that overrides no methods.
        adController.setBinding(new AdControllerBase.AdBinding() {
        });
    }

    /**
     * 设置来源
     */
    public void setGGLogo(LinearLayout layout) {

        if (adController == null) {
            return;
        }

        // A source label is added only when the controller has a non-empty source string.
        if (!TextUtils.isEmpty(adController.getSource())) {
            TextView textView = new TextView(getContext());
            textView.setId(R.id.tv_source);
            textView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 43)));
            textView.setText(adController.getSource());
            textView.setPadding(DensityUtils.dp2px(getContext(), 5), 0, DensityUtils.dp2px(getContext(), 5), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10);
            textView.setText(adController.getSource());
            layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        int height = DensityUtils.dp2px(getContext(), 15);
        int width;

        ImageView imageView = new ImageView(getContext());
        if (adController.getIcon() != null) {
            // The icon is scaled to a 15dp height and keeps its aspect ratio. Multiplying before
            // dividing keeps integer precision. For example, a 60x20 px icon at 45 px height gives
            // 60*45/20 = 135 px wide. A zero icon height would divide by zero.
            width = adController.getIcon().getWidth() * height / adController.getIcon().getHeight();
            imageView.setImageBitmap(adController.getIcon());
        } else {
            // Without an icon, a bundled drawable is shown in a fixed 30dp by 15dp box.
            width =  DensityUtils.dp2px(getContext(), 30);
            imageView.setImageResource(R.drawable.tgn);
        }
        imageView.setId(R.id.xdn);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, DensityUtils.dp2px(getContext(), 15));
        lp.leftMargin = DensityUtils.dp2px(getContext(), 10);

        layout.addView(imageView, lp);
    }

    /**
     * 返回广告展示超时时间，小于0时使用默认值1000。
     */
    public int getTimeout(ads.base.AdData adConfig) {
        int timeout = adConfig.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 232));
        // Only negative values are replaced with 1000; a stored 0 is returned as is.
        if (timeout < 0) {
            timeout = 1000;
        }
        return timeout;
    }

    public void loadImage(String imageUrl, ImageLoader.LoadCallback callback) {
        ImageLoader.getInstance().load(getContext(), imageUrl, callback);
    }


    /**
     * 注册广告相关事件
     */
    @Override
    public void bindAdListener(ViewBinder viewHolder) {
        // The two layout calls are in separate try blocks, so if one fails the other still runs. A
        // root view whose layout params are not FrameLayout.LayoutParams fails the cast here; that
        // is caught and logged.
        try {
            adController.applyLayout(viewHolder, childViews, (FrameLayout.LayoutParams)viewHolder.getRootView().getLayoutParams());
        } catch (Exception e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 85), e);
        }

        try {
            adController.renderLayout2((ViewGroup) viewHolder.getRootView(), childViews, viewHolder.getRootView().getLayoutParams());
        } catch (Exception e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 141), e);
        }
    }

    @Override
    public void loadAd(AdModel adModel) {
        // isLoaded is set by setAdResources, either directly or in the image callback. Before
        // that, loading is a no-op.
        if (isAdValid() && isLoaded) {
            if (this.binderBuilder != null) {
                bindAdListener(this.binderBuilder.build());
            }
            renderAd(adModel, getAdType());
        }
    }

    /**
     * 渲染
     */
    @Override
    public void renderAd(AdModel adModel, String url) {

        if (adData != null) {
            // The ad data is reset and prepared before every render, so repeated renders start
            // from the same state.
            adData.resetState();
            adData.prepare();

            if (adData.getAdId() != -1) {
                // The ad is requested only when neither of the two extras equals its expected
                // value, compared ignoring case.
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 191).equalsIgnoreCase(adData.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 230)))
                        &&
                        !Base64DecryptUtils.decrypt(new byte[]{}, 205).equalsIgnoreCase(adData.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 134)))) {
                    adData.requestAd();
                }
            } else {
                // Ad id -1 is reported as a show-type failure, unlike the load-type failures in
                // setAdResources.
                AdConfig.reportFailure(adData.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 5)), AdConfig.ErrorType.TYPE_SHOW, adData.getAdId());
            }
        }
        try {
            // A supplied model handles the action. Otherwise the global controller from AdViewHost
            // does. Exceptions from either are logged and not rethrown.
            if (adModel != null) {
                adModel.handleAction(this, url);
            } else {
                AdViewHost.getController().handleAction(this, url);
            }
        } catch (Exception e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 109), e);
        }
    }

    /*****辅助方法*****/

    /**
     * 创建一个 ImageView
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Gives the created view a fixed tag.
        imageView.setTag(HexDecryptUtils.decrypt(new byte[]{}, 244));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // With no bitmap, the view gets a solid background color as a placeholder.
            imageView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 69)));
        }

        return imageView;
    }
}
