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

import ads.base.ActionRegistry;
import ads.base.AdConfig;
import ads.base.AdModel;
import app.ads.core.nativead.AdController;
import ads.nativead.AdViewHolder;
import app.ads.core.nativead.NativeAdData;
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
        if (isPaused()) {
            setAdResources(null);
        }
    }

    /**
     * 获取图片地址：取第一个非空地址，否则使用备用地址
     */
    public String getImageUrl() {
        if (adView == null) {
            return null;
        }
        List<String> tags = adView.getTags();
        if (tags != null && tags.size() > 0) {
            for (String url : tags) {
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }
        return adView.getFallbackUrl();
    }


    /**
     * 设置广告资源
     */
    @Override
    public void setAdResources(AdModel adModel) {
        View mediaView = adView.getAdView();
        if (mediaView != null) {
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            isLoaded = true;
            setMediaViewParams(mediaView);

        } else {

            String imageUrl = getImageUrl();

            if (adView.getImage() != null) {
                isLoaded = true;
                setImageViewParams(adView.getImage());

            } else if (!TextUtils.isEmpty(imageUrl)) {
                loadImage(imageUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onSuccess(String s, Bitmap bitmap) {
                        if (adConfig == null) {
                            Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 154));
                            return;
                        }
                        if (bitmap == null ) {
                            adConfig.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 101), "", "");
                            return;
                        }
                        if (bitmap.isRecycled() ) {
                            adConfig.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 151), "", "");
                            return;
                        }

                        adView.setImage(bitmap);
                        isLoaded = true;
                        setImageViewParams(bitmap);
                        if (binding != null) {
                            bindAdListener(binding.getViewHolder());
                        }
                        renderAd(adModel, getIcon());
                    }

                    @Override
                    public void onError(String imageUrl, String errorMsg) {
                        if (adConfig == null) {
                            Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 140));
                            return;
                        }
                        if (adConfig.getViewHolder() != -1) {
                            adConfig.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 49), errorMsg, "", "");
                        } else {
                            AdConfig.reportFailure(adConfig.getPlacement(HexDecryptUtils.decrypt(new byte[]{}, 19)), AdConfig.ErrorType.TYPE_LOAD, adConfig.getAdId());
                        }
                    }
                });

            } else {
                if (adConfig.getViewHolder() != -1) {
                    adConfig.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 128), "", "");
                } else {
                    AdConfig.reportFailure(adConfig.getPlacement(HexDecryptUtils.decrypt(new byte[]{}, 152)), AdConfig.ErrorType.TYPE_LOAD, adConfig.getAdId());
                }
            }

        }
    }

    /**
     * 下载组件
     */
    public void setDownloadListener(TextView cta) {
        adView.setController(new NativeAdData.DownloadListener() {
        });
    }

    /**
     * 设置来源
     */
    public void setGGLogo(LinearLayout layout) {

        if (adView == null) {
            return;
        }

        if (!TextUtils.isEmpty(adView.getSource())) {
            TextView textView = new TextView(getContext());
            textView.setId(R.id.tv_source);
            textView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 43)));
            textView.setText(adView.getSource());
            textView.setPadding(DensityUtils.dp(getContext(), 5), 0, DensityUtils.dp(getContext(), 5), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10);
            textView.setText(adView.getSource());
            layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        int height = DensityUtils.dp(getContext(), 15);
        int width;

        ImageView imageView = new ImageView(getContext());
        if (adView.getIcon() != null) {
            width = adView.getIcon().getWidth() * height / adView.getIcon().getHeight();
            imageView.setImageBitmap(adView.getIcon());
        } else {
            width =  DensityUtils.dp(getContext(), 30);
            imageView.setImageResource(R.drawable.tgn);
        }
        imageView.setId(R.id.xdn);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, DensityUtils.dp(getContext(), 15));
        lp.leftMargin = DensityUtils.dp(getContext(), 10);

        layout.addView(imageView, lp);
    }

    /**
     * 返回广告展示超时时间，小于0时使用默认值1000。
     */
    public int getTimeout(AdConfig adConfig) {
        int timeout = adConfig.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 232));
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
    public void bindAdListener(AdViewHolder viewHolder) {
        try {
            adView.applyLayout(viewHolder, childViews, (FrameLayout.LayoutParams)viewHolder.getRootView().getLayoutParams());
        } catch (Exception e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 85), e);
        }

        try {
            adView.renderLayout2((ViewGroup) viewHolder.getRootView(), childViews, viewHolder.getRootView().getLayoutParams());
        } catch (Exception e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 141), e);
        }
    }

    @Override
    public void loadAd(AdModel adModel) {
        if (isLoaded) {
            if (binding != null) {
                bindAdListener(binding.getViewHolder());
            }
            renderAd(adModel, getIcon());
        }
    }

    /**
     * 渲染
     */
    @Override
    public void renderAd(AdModel adModel, String url) {

        if (adConfig != null) {
            adConfig.resetState();
            adConfig.prepare();

            if (adConfig.getViewHolder() != -1) {
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 191).equalsIgnoreCase(adConfig.getPlacement(HexDecryptUtils.decrypt(new byte[]{}, 230)))
                        &&
                        !Base64DecryptUtils.decrypt(new byte[]{}, 205).equalsIgnoreCase(adConfig.getPlacement(Base64DecryptUtils.decrypt(new byte[]{}, 134)))) {
                    adConfig.requestAd();
                }
            } else {
                AdConfig.reportFailure(adConfig.getPlacement(Base64DecryptUtils.decrypt(new byte[]{}, 5)), AdConfig.ErrorType.TYPE_SHOW, adConfig.getAdId());
            }
        }
        try {
            if (adModel != null) {
                adModel.handleAction(this, url);
            } else {
                ActionRegistry.getController().handleAction(this, url);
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
        imageView.setTag(HexDecryptUtils.decrypt(new byte[]{}, 244));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 69)));
        }

        return imageView;
    }
}
