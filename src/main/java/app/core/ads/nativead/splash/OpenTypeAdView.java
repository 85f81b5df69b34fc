/*
 * A native ad view whose layout depends on the open type from adData. initViews chooses one of two
 * builds: types 9, 10 and 11 get a bare frame with the controller's own ad view in the top-left
 * corner under a close button, and every other type inflates R.layout.fs_ with title, description,
 * media, logo and CTA. showAd then calls isAdValid, which sizes the view by type and returns false
 * only for 9-11, so those render at once while the rest go to loadAd. The copied or downloaded
 * bitmap is held in imageBitmap and recycled by close.
 */
package app.core.ads.nativead.splash;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ratio.RatioFrameLayout;
import com.yh.sgdhc.mi.R;

import ads.base.AdModel;
import ads.nativead.AdController;
import app.core.ads.nativead.ViewBinder;
import app.ads.banner.widget.AdBaseView;
import app.image.cache.ImageLoader;
import app.core.base.sys.log.Logger;
import app.event.ui.DensityUtils;

public class OpenTypeAdView extends AdBaseView {

    /**
     * Root of this view's content: the inflated fs_ layout, or a plain FrameLayout for types 9-11;
     * either one is added to fill this view.
     */
    public ViewGroup container;

    /**
     * titleView and descriptionView are found only in inflateLayout; for types 9-11 they stay
     * null, which is why isAdValid's cases 9-11 leave them alone.
     */
    public TextView titleView;
    public TextView descriptionView;
    /**
     * Either R.id.zfp (type 4) or R.id.tjz; null for types 9-11, and bindListeners and renderAd
     * check for that.
     */
    public TextView ctaView;
    /**
     * Set on both build paths: found in the inflated layout, or created by initCloseViews.
     */
    public ImageView closeButton;
    public LinearLayout logoLayout;
    /**
     * Found only in inflateLayout, so setImageViewParams and setMediaViewParams need the inflated
     * path.
     */
    public RatioFrameLayout mediaView;

    /**
     * Open type from adData, set in initViews; it chooses the layout there and the height and line
     * counts in isAdValid.
     */
    public int adType;

    /**
     * Pixel height last applied by isAdValid, converted from a dp value chosen by type.
     */
    public int height;
    /**
     * The bitmap this view owns: the RGB_565 copy from setImageViewParams, or the one loaded in
     * loadMedia; close recycles it.
     */
    public Bitmap imageBitmap;

    public OpenTypeAdView(Context context, AdController controller) {
        super(context, controller);
        HexDecryptUtils.decrypt(new byte[]{}, 162);
    }

    /**
     * Static accessors used by the image-load callback in loadMedia; getAdConfigRef and
     * getAdConfig both return adController.
     */
    public static Bitmap assignBitmap(OpenTypeAdView view, Bitmap bitmap) {
        view.imageBitmap = bitmap;
        return bitmap;
    }

    public static AdController getAdConfigRef(OpenTypeAdView view) {
        return view.adController;
    }

    public static Bitmap getImageBitmap(OpenTypeAdView view) {
        return view.imageBitmap;
    }

    public static AdController getAdConfig(OpenTypeAdView view) {
        return view.adController;
    }

    /**
     * Fits the media frame to the bitmap's aspect ratio, e.g. 1280 by 720 gives 1280/720 ≈ 1.78.
     * It then stacks the copied bitmap and its mask from loadMedia, and last, and so on top, an
     * ImageView with the caller's bitmap.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.v46);

        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        float ratio = (float) bw / bh;

        mediaView.setRatio(ratio);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The mutable RGB_565 copy is the one close() later recycles; the caller's bitmap is not
        // recycled here.
        imageBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        loadMedia(mediaView, imageBitmap);
        mediaView.addView(imageView, params);
        int childCount = mediaView.getChildCount();
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 229) + childCount);
        setGGLogo(logoLayout);
    }

    /**
     * The parameter shadows the field: the field is the RatioFrameLayout, given a constant 1.6
     * ratio, and the parameter is the view placed inside it. That view fills the width, wraps its
     * height, has a 4dp right margin, and sits above the controller image and mask that loadMedia
     * adds first.
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        this.mediaView.setRatio(1.6f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dp2px(getContext(), 4);
        params.gravity = Gravity.CENTER;
        loadMedia(this.mediaView, adController.getImage());
        this.mediaView.addView(mediaView, params);

        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 25));
        setGGLogo(logoLayout);
    }


    /**
     * Must run before isAdValid or showAd, since adType and the view fields are set here;
     * bindListeners comes last because it needs closeButton and ctaView from the build step.
     */
    @Override
    public void initViews() {
        adType = adData.getOpenType();
        // Types 9-11 use the corner layout, which has no title, description, media or CTA views.
        if (adType == 9 || adType == 10 || adType == 11) {
            initCloseViews();
        } else {
            inflateLayout();
        }
        childViews.add(this);

        bindListeners();
    }

    /**
     * Sizes the view by type and returns whether it needs loadAd. E.g. type 3 gives 3 description
     * lines and 120dp, which is 240px at density 2, and returns true; types 9, 10 and 11 return
     * false with 50dp, 80dp or the starting 100dp. Any other type not listed gets a one-line title
     * and description at 50dp.
     */
    @Override
    public boolean isAdValid() {
        int height = 100;
        boolean valid = false;
        switch (adType) {
            case 1:
                descriptionView.setLines(2);
                height = 80;
                valid = true;
                break;
            case 2:
                descriptionView.setLines(2);
                valid = true;
                break;
            case 3:
                descriptionView.setLines(3);
                height = 120;
                valid = true;
                break;
            case 4:
                descriptionView.setLines(3);
                height = 150;
                valid = true;
                break;
            case 9:
                height = 50;
                break;
            case 10:
                height = 80;
                break;
            case 11:
                break;
            default:
                valid = true;
                titleView.setLines(1);
                descriptionView.setLines(1);
                height = 50;
                break;
        }
        // The height is applied as this view's new FrameLayout params, replacing any earlier ones.
        this.height = DensityUtils.dp2px(getContext(), height);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.height));
        return valid;
    }

    /**
     * The base close runs first; the held bitmap is then recycled and the field cleared, so a
     * second close skips it.
     */
    @Override
    public void close() {
        super.close();
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap.recycle();
            imageBitmap = null;
        }
    }

    /**
     * Three outcomes: a view that already has a parent is not shown again, only logged and
     * reported through adData; types for which isAdValid returns true go to loadAd; types 9-11 are
     * marked loaded, bound with the builder's ViewBinder, and rendered under getAdType's tag.
     */
    @Override
    public void showAd(final AdModel controller) {
        // A View can have only one parent, so adding this one elsewhere while it is attached would
        // throw.
        if (getParent() != null) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 212) + this);
            adData.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 102), "", "");
        } else if (isAdValid()) {
            loadAd(controller);
        } else {
            isLoaded = true;
            if (binderBuilder != null) {
                // Both build paths in this class set binderBuilder; the check covers the case
                // where neither has run.
                bindAdListener(binderBuilder.build());
            }
            renderAd(controller, getAdType());
        }
    }


    /**
     * Builds the standard layout: inflates fs_ into container, fills title, description and CTA
     * from adController, and records view ids in the ViewBinder builder.
     */
    public final void inflateLayout() {
        // Inflated with no parent and then added with explicit match-parent params, so the layout
        // root's own layout params are not used.
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fs_, null);
        addView(container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = findViewById(R.id.v1v);
        descriptionView = findViewById(R.id.rhz);
        closeButton = findViewById(R.id.onn);
        logoLayout = findViewById(R.id.g1r);
        mediaView = findViewById(R.id.mu9);
        View ctaLayout = findViewById(R.id.rml);

        ViewBinder.AdViewHolderBuilder builder = new ViewBinder.AdViewHolderBuilder(container);
        // Here the builder's margin and padding slots carry view ids (media, logo and, below, the
        // CTA), not sizes; ViewBinder itself keeps only the container.
        builder.setMarginTop(R.id.mu9);
        builder.setPaddingTop(R.id.g1r);
        binderBuilder = builder;
        // Preset CTA text, replaced by the controller's button text when that is non-empty.
        String ctaText = Base64DecryptUtils.decrypt(new byte[]{}, 212);
        if (!TextUtils.isEmpty(adController.getButtonText())) {
            ctaText = adController.getButtonText();
        }
        // Together with the check further down, this leaves the title visible in every case: the
        // controller's CTA text when there is one, otherwise a preset text.
        if (!TextUtils.isEmpty(adController.getCtaText())) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(adController.getCtaText());
        } else {
            titleView.setVisibility(GONE);
        }
        // The description shows adController.getUrl(), and is hidden when that is empty.
        if (!TextUtils.isEmpty(adController.getUrl())) {
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(adController.getUrl());
        } else {
            descriptionView.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(adController.getCtaText())) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 198));
        }
        ViewGroup.LayoutParams params = ctaLayout.getLayoutParams();
        // Type 4 uses the zfp CTA stretched to full width; every other inflated type uses tjz at
        // wrap width. The chosen id also goes into the builder's paddingBottom slot.
        if (adType == 4) {
            builder.setPaddingBottom(R.id.zfp);
            ctaView = findViewById(R.id.zfp);
            params.width = LayoutParams.MATCH_PARENT;

        } else {
            builder.setPaddingBottom(R.id.tjz);
            ctaView = findViewById(R.id.tjz);
            params.width = LayoutParams.WRAP_CONTENT;
        }
        ctaView.setVisibility(VISIBLE);
        ctaView.setText(ctaText);
        // The width edited above takes effect once the params are set back on ctaLayout.
        ctaLayout.setLayoutParams(params);

        String source = adController.getSource();
        // When the ad source equals one preset value, the close button gets the align-parent-right
        // rule.
        if (!TextUtils.isEmpty(source) && HexDecryptUtils.decrypt(new byte[]{}, 84).equals(source)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    /**
     * Corner layout for types 9-11: the controller's ad view goes in a 2dp by 2dp frame offset by
     * half the close size, and an 18dp close button sits at the top-left above it. At density 2
     * that is a 36px button, an 18px offset and a 4px frame.
     */
    public final void initCloseViews() {
        container = new FrameLayout(getContext());
        addView(container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ViewBinder.AdViewHolderBuilder builder = new ViewBinder.AdViewHolderBuilder(container);
        builder.setMarginTop(R.id.mu9);
        binderBuilder = builder;
        int closeSize = DensityUtils.dp2px(getContext(), 18);
        if (adController.getAdView() != null) {
            View imageView = adController.getAdView();
            try {
                // A view can belong to only one parent, so it is detached first; any failure there
                // is printed, and the view is added anyway.
                ViewParent parentView = imageView.getParent();
                if (parentView != null) {
                    ViewGroup parent = (ViewGroup) parentView;
                    parent.removeView(imageView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FrameLayout cornerLay = new FrameLayout(getContext());
            // The wrapper takes the id R.id.mu9, the same id stored in the builder's marginTop
            // slot.
            cornerLay.setId(R.id.mu9);
            int size = DensityUtils.dp2px(getContext(), 2);
            FrameLayout.LayoutParams cornerParams = new FrameLayout.LayoutParams(size, size);
            cornerParams.gravity = Gravity.LEFT | Gravity.TOP;
            cornerParams.topMargin = closeSize / 2;
            cornerParams.leftMargin = closeSize / 2;
            cornerLay.addView(imageView);
            container.addView(cornerLay, cornerParams);
        }
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(closeSize, closeSize);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // Added after the corner frame, so the close button is drawn on top of it.
        container.addView(closeButton, params);
    }

    public final void bindListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        // Setting any click listener makes this view clickable, so taps stop here rather than
        // reaching views beneath it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // swallows clicks on the ad body
            }
        });
        // ctaView is null for types 9-11, which have no CTA.
        if (ctaView != null) {
            setDownloadListener(ctaView);
        }
    }

    @Override
    public String getAdType() {
        // A constant tag string, passed to renderAd by showAd.
        return HexDecryptUtils.decrypt(new byte[]{}, 177);
    }

    /**
     * Fills media in one of three ways. A given bitmap is shown center-cropped under the
     * R.drawable.xiz mask. With no bitmap but an image URL, an empty image view and the mask are
     * added now, and the bitmap is set when loadImage calls back. With neither, only a background
     * color is set. The last log line runs in every case, before any async load finishes.
     */
    public final void loadMedia(final RatioFrameLayout media, Bitmap bitmap) {

        if (bitmap != null) {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 178));
            bitmap.getWidth();
            bitmap.getHeight();
            ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            media.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


            // The mask is added after the image, so it draws over it.
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.xiz);
            media.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 192));
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                media.addView(imageView, params);
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.xiz);
                media.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                // The callback may arrive after the view has lost its controller; both handlers
                // check for that and then do nothing.
                loadImage(url, new ImageLoader.LoadCallback() {
                    @Override
                    public void onSuccess(String tag, final Bitmap bitmap) {
                        if (getAdConfig(OpenTypeAdView.this) == null) {
                            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 16));
                            return;
                        }
                        // A successful load with no bitmap falls back to a background color, as an
                        // error does.
                        if (bitmap == null) {
                            Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 110));
                            media.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 20)));
                            return;
                        }
                        Logger.i(Base64DecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 184));
                        // Stored in imageBitmap so close() recycles it; the image view stays
                        // beneath the mask added earlier.
                        assignBitmap(OpenTypeAdView.this, bitmap);
                        imageView.setImageBitmap(getImageBitmap(OpenTypeAdView.this));
                    }

                    @Override
                    public void onError(String key, String message) {
                        if (getAdConfigRef(OpenTypeAdView.this) == null) {
                            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 224));
                            return;
                        }
                        Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 66) + message);
                        media.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 206)));
                    }
                });
            } else {
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 95));
                media.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 213)));
            }
        }
        Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 121), HexDecryptUtils.decrypt(new byte[]{}, 233));
    }

    /**
     * After the base rendering, the CTA gets a pulse: both animators run 1 → 0.8 → 1 together,
     * 1000 ms per cycle, with no end. The set is kept in the inherited animator field. Types
     * without a CTA skip it.
     */
    @Override
    public void renderAd(final AdModel controller, String tag) {
        super.renderAd(controller, tag);
        if (ctaView == null) {
            return;
        }
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ctaView, HexDecryptUtils.decrypt(new byte[]{}, 22), 1f, 0.8f, 1f);
        // The repeat is set on each child animator, because AnimatorSet has no repeat count of its
        // own.
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ctaView, HexDecryptUtils.decrypt(new byte[]{}, 85), 1f, 0.8f, 1f);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimatorSet.setDuration(1000);

        scaleAnimatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animator = scaleAnimatorSet;

        scaleAnimatorSet.start();
    }
}
