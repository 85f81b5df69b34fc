/*
 * Builds a banner ad that docks at the bottom of its frame. initViews inflates the layout,
 * attaches a bar to the info area's bottom-right corner, sizes the media area from baseSize and
 * fills the texts from the AdController. Then either setImageViewParams (for a bitmap) or
 * setMediaViewParams (for a media view) fills the media area: each first calls loadImageInto for a
 * background image with an overlay, adds its own view on top, and calls setGGLogo on the bottom
 * bar. renderAd starts an endless title animation, and close recycles the bitmap held in
 * cachedBitmap.
 */
package ads.splash.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.sgdhc.mi.R;
import com.widget.MediaFrameLayout;

import app.event.ui.DensityUtils;
import app.image.cache.ImageLoader;
import app.core.base.sys.log.Logger;
import ads.base.AdModel;
import ads.nativead.AdController;
import ads.nativead.AdControllerBase;
import app.core.ads.nativead.ViewBinder;
import app.ads.banner.widget.AdBaseView;

public class BannerAdView extends AdBaseView {

    public ViewGroup contentView;
    public MediaFrameLayout mediaContainer;
    public TextView titleView;
    /**
     * Holds either the RGB_565 copy made in setImageViewParams or the bitmap delivered by a
     * successful URL load in loadImageInto. close recycles it and sets it to null.
     */
    public Bitmap cachedBitmap;
    public RelativeLayout infoLayout;
    public LinearLayout bottomBar;
    /**
     * Banner height in dp. isAdValid and the media width in initViews read it at call time.
     * Because it is static and public, a change affects every instance from its next call on.
     */
    public static int baseSize = 100;

    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 9);
    }

    public BannerAdView(@NonNull Context context, AdController adController) {
        super(context, adController);
    }

    @Override
    public void setDownloadListener(TextView button) {
        adController.setBinding(new AdControllerBase.AdBinding() {
        });
    }

    /**
     * Worked size case: a 100x100 bitmap is centred at 100x100 px. 100x200 and 200x200 bitmaps
     * both fill the container, because only square bitmaps under 150 px are kept at their own
     * size.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.v46);
        int wid = bitmap.getWidth();
        int hei = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;
        // Small square images keep their own size instead of being stretched
        if (wid == hei) {
            if (wid < 150 || hei < 150) {
                params.width = wid;
                params.height = hei;
            }
        }
        // The copy drops alpha and uses 2 bytes per pixel. Since close recycles only cachedBitmap,
        // the caller's bitmap is never recycled here.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // The background and overlay must be added before imageView. FrameLayout draws children in
        // the order they are added, so adding imageView last keeps it on top.
        loadImageInto(mediaContainer, cachedBitmap);
        mediaContainer.addView(imageView, params);
        setGGLogo(bottomBar);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        // If getImage returns null, loadImageInto falls back to loading from the ad's URL, or to a
        // plain background colour.
        loadImageInto(mediaContainer, adController.getImage());
        mediaContainer.addView(mediaView, params);
        setGGLogo(bottomBar);
    }

    @Override
    public void initViews() {
        // Inflating with a null root discards the layout root's own params, so frameparams
        // supplies them: full width, content height, pinned to the bottom.
        contentView = (ViewGroup) (LayoutInflater.from(getContext()).inflate(R.layout.kft, null));
        FrameLayout.LayoutParams frameparams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        frameparams.gravity = Gravity.BOTTOM;
        addView(contentView, frameparams);
        infoLayout = findViewById(R.id.lzv);
        titleView = findViewById(R.id.tjz);
        TextView descView = findViewById(R.id.title_text);
        TextView appnameView = findViewById(R.id.qb);
        mediaContainer = findViewById(R.id.mu9);
        ImageView gotoBtn = findViewById(R.id.pxo);
        // The bar is created in code and given an id so the binder below can reference it by id,
        // just like the inflated views.
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setId(R.id.g1r);
        RelativeLayout.LayoutParams loLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        loLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        loLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        infoLayout.addView(bottomBar, loLp);

        // The finished builder is stored in the inherited binderBuilder field.
        ViewBinder.AdViewHolderBuilder build = new ViewBinder.AdViewHolderBuilder(contentView);
        build.setPaddingBottom(R.id.tjz);
        build.setMarginTop(R.id.mu9);
        build.setPaddingTop(R.id.g1r);
        build.setMarginBottom(R.id.title_text);
        build.setPaddingLeft(R.id.qb);
        binderBuilder = build;

        // Media area is 16:9 relative to the banner height
        ViewGroup.LayoutParams mediaParams = mediaContainer.getLayoutParams();
        // Multiplying before dividing limits integer truncation. For example, baseSize 100 at
        // density 2.0 gives 200 px, then 200 * 16 / 9 = 355 px.
        mediaParams.width = DensityUtils.dp2px(getContext(), baseSize) * 16 / 9;
        mediaContainer.setLayoutParams(mediaParams);

        childViews.add(infoLayout);
        childViews.add(mediaContainer);
        childViews.add(titleView);
        childViews.add(descView);

        // An empty app name hides its view with INVISIBLE, which keeps the view's space in the
        // layout, unlike GONE.
        String appname = "";
        if (!TextUtils.isEmpty(adController.getAppName())) {
            appname = adController.getAppName();
        } else {
            appname = "";
        }
        if (!TextUtils.isEmpty(appname)) {
            appnameView.setText(appname);
        } else {
            appnameView.setVisibility(INVISIBLE);
        }

        String title = adController.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 187));
        }

        String desc = "";
        if (!TextUtils.isEmpty(adController.getDescription())) {
            desc = adController.getDescription();
        } else {
            desc = "";
        }
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        } else {
            descView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 159));
        }

        // Setting any click listener makes the whole banner clickable, so taps on it are consumed
        // rather than passed to views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Unlike the empty listener on the banner itself, this button actually closes the ad.
        gotoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // This call has to come after titleView is assigned above.
        setDownloadListener(titleView);
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 157);
    }

    @Override
    public boolean isAdValid() {
        // Besides reporting validity, this fixes the banner height to baseSize dp at full width.
        // The method always returns true.
        setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getContext(), baseSize)
        ));
        return true;
    }

    @Override
    public void close() {
        // super.close runs before the bitmap is recycled. Nulling the field afterwards turns a
        // repeated close into a no-op.
        super.close();
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    // Fills the container with the image and an overlay; without a bitmap the image is loaded from the ad's URL
    public final void loadImageInto(final FrameLayout target, Bitmap bitmap) {
        // In both branches the image view is added before the FIT_XY overlay, so the overlay is
        // stretched over the whole image.
        if (bitmap != null) {
            ImageView bitmapView = createImageView(getContext(), bitmap);
            target.addView(bitmapView, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            ));

            ImageView blurView = new ImageView(getContext());
            blurView.setScaleType(ImageView.ScaleType.FIT_XY);
            blurView.setImageResource(R.drawable.xiz);
            target.addView(blurView, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            ));
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                // With no bitmap yet, the image view is added empty and filled later by the
                // asynchronous callback.
                final ImageView targetView = createImageView(getContext(), null);
                target.addView(targetView, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                ));

                ImageView blurView = new ImageView(getContext());
                blurView.setScaleType(ImageView.ScaleType.FIT_XY);
                blurView.setImageResource(R.drawable.xiz);
                target.addView(blurView, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                ));

                loadImage(url, new ImageLoader.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap result) {
                        // This guard skips any view changes when adController is null by the time
                        // the load completes.
                        if (adController == null) {
                            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 214),
                                    HexDecryptUtils.decrypt(new byte[]{}, 127));
                            return;
                        }
                        if (result == null) {
                            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 168),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 253));
                            target.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 249)));
                        } else {
                            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 249),
                                    HexDecryptUtils.decrypt(new byte[]{}, 60));
                            // This replaces whatever cachedBitmap held, so close will recycle the
                            // downloaded bitmap.
                            cachedBitmap = result;
                            targetView.setImageBitmap(cachedBitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String errorInfo) {
                        if (adController == null) {
                            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 105),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 15));
                            return;
                        }
                        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 161),
                                Base64DecryptUtils.decrypt(new byte[]{}, 154) + errorInfo);
                        target.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 198)));
                    }
                });
            } else {
                // With neither a bitmap nor a URL, the container gets only a background colour and
                // no child views.
                target.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 117)));
            }
        }
        // This log runs on every path, including before an asynchronous load has finished.
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 123),
                HexDecryptUtils.decrypt(new byte[]{}, 79));
    }

    @Override
    public void renderAd(AdModel model, String tag) {
        super.renderAd(model, tag);
        final AnimatorSet animatorSet = new AnimatorSet();
        // The 13 keyframes swing the value 0, 15, 0, -15 and back three times.
        final ObjectAnimator btnObj = ObjectAnimator.ofFloat(
                titleView,
                Base64DecryptUtils.decrypt(new byte[]{}, 213),
                new float[]{
                        0, 15, 0, -15, 0,
                        15, 0, -15, 0,
                        15, 0, -15, 0
                });
        // -1 equals ObjectAnimator.INFINITE, so the animation never ends on its own.
        btnObj.setRepeatCount(-1);
        // The set's duration overrides the child's, so each 13-keyframe cycle lasts 1000 ms.
        animatorSet.setDuration(1000);
        animatorSet.play(btnObj);
        animatorSet.start();
        // The running set is kept in the inherited animator field. This is the only reference kept
        // to it once renderAd returns.
        animator = animatorSet;
    }
}
