/*
 * Shows a native ad as a wide strip inflated from a layout resource, with a ratio-locked media
 * area, an animated background and a close button. isAdValid picks a height from the ad's open
 * type, makes the strip six times as wide, and widens the banner container if it is narrower. It
 * records the old width so that close can restore it. savedWidth is the state shared between these
 * two steps, and isAdValid must run before close for the restore to happen.
 */
package ads.nativead;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.media.RatioMediaLayout;
import com.yh.sgdhc.mi.R;

import app.core.ads.manager.AdManager;
import ads.nativead.AdController;
import app.core.ads.nativead.ViewBinder;
import app.ads.banner.widget.AdBaseView;
import app.event.ui.DensityUtils;

/**
 * 主要还是原生广告
 */
public class NativeStripView extends AdBaseView {
    public View rootView;
    public RatioMediaLayout mediaView;
    public ImageView bgImage,closeButton;
    /**
     * 0 means the container was never widened, and close skips the restore in that case.
     */
    public int savedWidth;

    public NativeStripView(@NonNull Context context, AdController adView) {
        super(context, adView);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // The image spans the media area's height with wrap-content width, scaled with FIT_CENTER.
        // Each call adds another view.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaView.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaView.addView(view, params);
    }

    @Override
    public void initViews() {
        // Inflated without a parent and then added, so the root's own layout params from the
        // resource are not applied.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.s5j, null);
        this.addView(rootView);
        mediaView = rootView.findViewById(R.id.mu9);
        closeButton = rootView.findViewById(R.id.pxo);
        LinearLayout adView = rootView.findViewById(R.id.g1r);
        bgImage = rootView.findViewById(R.id.otn);
        ViewBinder.AdViewHolderBuilder builder = new ViewBinder.AdViewHolderBuilder(rootView);
        builder.setMarginTop(R.id.mu9);
        builder.setPaddingTop(R.id.g1r);
        this.binderBuilder = builder;

        // The 1.6 ratio and undefined orientation are handed to RatioMediaLayout, which sizes the
        // media area.
        mediaView.setRatio(1.6f);
        mediaView.setScreenOrientation(Configuration.ORIENTATION_UNDEFINED);
        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(bgImage);
        setGGLogo(adView);

        childViews.add(rootView);
        childViews.add(mediaView);
        // The close button goes through this class's close, so the container width is restored
        // before the base close runs.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 194);
    }

    @Override
    public boolean isAdValid() {
        // Open type 7 gives an 80dp strip and 8 gives 100dp, both with a 20dp close button (80/4
        // and 100/5). Any other type gives 50dp and leaves the button's height as inflated.
        int sizeType = adData.getOpenType();
        int size = DensityUtils.dp2px(getContext(), 50.0f);
        ViewGroup.LayoutParams params = closeButton.getLayoutParams();
        // 按尺寸类型调整关闭按钮高度
        switch (sizeType) {
            case 7:
                size = DensityUtils.dp2px(getContext(), 80.0f);
                params.height = size / 4;
                closeButton.setLayoutParams(params);
                break;
            case 8:
                size = DensityUtils.dp2px(getContext(), 100.0f);
                params.height = size / 5;
                closeButton.setLayoutParams(params);
                break;
        }
        // Example: at density 2, the default size is 100px, so the strip is 600×100px and the
        // background image gets the same size.
        int width = size * 6;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, size);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);


        ViewGroup.LayoutParams params1 = bgImage.getLayoutParams();
        params1.width = width;
        params1.height = size;
        bgImage.setLayoutParams(params1);

        // A missing container is skipped. Otherwise it is widened only when the strip is wider
        // than its current width.
        View bannerParent = AdManager.getInstance().getContainer(HexDecryptUtils.decrypt(new byte[]{}, 221));
        if (bannerParent != null) {
            ViewGroup.LayoutParams params2 = bannerParent.getLayoutParams();
            if (width > params2.width) {
                // 记录原宽度，恢复的时候需要
                savedWidth = params2.width;
                params2.width = width;
                bannerParent.setLayoutParams(params2);
            }
        }

        return true;
    }

    /**
     * 广告横栏移除
     */
    @Override
    public void close() {
        // The container width is restored before super.close(), while the strip is still attached.
        View bannerParent = AdManager.getInstance().getContainer(Base64DecryptUtils.decrypt(new byte[]{}, 117));
        // savedWidth 为0 (宽度未被放大) 时不执行
        if (bannerParent != null && savedWidth != 0) {
            ViewGroup.LayoutParams params2 = bannerParent.getLayoutParams();
            params2.width = savedWidth;
            bannerParent.setLayoutParams(params2);
        }
        super.close();
    }
}
