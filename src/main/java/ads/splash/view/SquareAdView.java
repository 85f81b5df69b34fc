/*
 * Builds a square native ad view and sizes it to the screen. initViews calls selectLayout to pick
 * a layout from the ad data's layout type, inflates it, finds its child views, fills in the title,
 * description and button text, and starts the icon load. isAdValid then reads size and margins
 * from the ad's extras, fits them to the screen, sizes the view, button and text for the layout
 * type, and writes the final geometry back into the extras. setImageViewParams and
 * setMediaViewParams put the creative into the ratio container on top of the background that
 * renderBackground draws. renderAd shows the close button at once or after a delay, and close
 * recycles the bitmap this view keeps; initViews needs adData already set, and isAdValid uses the
 * screen size and views that initViews stores.
 */
package ads.splash.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.yh.sgdhc.mi.R;
import com.widget.RatioLayout;

import app.event.ui.DensityUtils;
import app.image.cache.ImageLoader;
import app.core.base.sys.log.Logger;
import ads.base.AdModel;
import ads.nativead.AdController;
import app.core.ads.nativead.ViewBinder;
import app.ads.banner.widget.AdBaseView;

/**
 * Square ad shown over the screen; its geometry lives in public fields so that isAdValid can
 * compute it and write it back into the ad's extras.
 */
public class SquareAdView extends AdBaseView {

    //Kích thước màn hình
    public int screenWidth;
    /**
     * Pixel size of the default display, read in initViews; isAdValid uses it to fit the ad on
     * screen.
     */
    public int screenHeight;

    //Chiều rộng và chiều cao của quảng cáo
    public int adWidth;
    /**
     * Set in isAdValid: the height equals the width except in layout 1 (full screen) and layout 3
     * (three quarters of the width).
     */
    public int adHeight;
    //Khoảng cách của quảng cáo đến bên trái và đến từ trên
    public int leftMargin;
    /**
     * Offsets of the ad within its parent, taken from the ad's extras and changed when the ad is
     * re-centred or shown full screen.
     */
    public int topMargin;

    //Vùng chứa quảng cáo
    public ViewGroup inflatedView;
    /**
     * Handed to setGGLogo after the creative is placed.
     */
    public LinearLayout bottomLayout;
    public ImageView imageView;
    public TextView titleView;
    //Mô tả văn bản về quảng cáo
    public TextView descriptionView;
    //Nút hành động
    public TextView ctaView;
    //Nút đóng
    public ImageView closeButton;
    //vùng chứa quảng cáo
    public RatioLayout mediaContainer;
    //Ảnh nền quảng cáo
    public Bitmap cachedBitmap;
    //Loại Bố cục
    public int layoutType;
    //Id tài nguyên bố cục
    public int layoutResId;

    public SquareAdView(@NonNull Context context, @NonNull AdController controller) {
        super(context, controller);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // The creative is drawn FIT_CENTER, so its whole image stays visible inside the container.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.v46);
        int measureWidth = bitmap.getWidth();
        int measureHeight = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // A bitmap under 150 px on either side keeps its own pixel size and is not stretched to
        // fill the container; for example a 120x400 bitmap gets 120x400 px params.
        if (measureWidth < 150 || measureHeight < 150) {
            params.width = measureWidth;
            params.height = measureHeight;
        }
        Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 243) + layoutType + HexDecryptUtils.decrypt(new byte[]{}, 247) + mediaContainer
            .getRatio());
        // A mutable RGB_565 copy is used as the background, so the caller's bitmap is not touched
        // and the copy can be recycled in close; RGB_565 drops alpha and uses two bytes per pixel.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // The background goes in before the creative because a FrameLayout draws later children on
        // top.
        renderBackground(mediaContainer, cachedBitmap);

        mediaContainer.addView(imageView, params);
        setGGLogo(bottomLayout);
    }

    @Override
    public void setMediaViewParams(View view) {
        // The media view spans the container width and keeps its own height, centred vertically.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // getImage may give no bitmap, and then renderBackground falls back to the image URL or a
        // plain colour.
        renderBackground(mediaContainer, adController.getImage());
        mediaContainer.addView(view, params);
        setGGLogo(bottomLayout);
    }

    /**
     * Vẽ nền cho vùng chứa quảng cáo
     *
     * @param container vùng chứa
     * @param bitmap    ảnh nền (có thể null)
     */
    public final void renderBackground(final RatioLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            int viewWidth = bitmap.getWidth();
            int viewHeight = bitmap.getHeight();
            final ImageView imageView = createImageView(getContext(), bitmap);
            // CENTER_CROP fills the whole container and crops whatever does not match its ratio.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            ImageView ivMark = new ImageView(getContext());
            ivMark.setScaleType(ImageView.ScaleType.FIT_XY);
            ivMark.setImageResource(R.drawable.xiz);

            container.addView(ivMark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        } else {
            final String bgUrl = getImageUrl();
            if (!TextUtils.isEmpty(bgUrl)) {
                // The placeholder is added before the load starts, so it keeps its place under the
                // overlay even though the bitmap arrives later.
                final ImageView ivRefreshBg = createImageView(getContext(), null);
                FrameLayout.LayoutParams flpBg = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                flpBg.gravity = Gravity.CENTER;
                container.addView(ivRefreshBg, flpBg);

                ImageView ivMark = new ImageView(getContext());
                ivMark.setScaleType(ImageView.ScaleType.FIT_XY);
                ivMark.setImageResource(R.drawable.xiz);

                container.addView(ivMark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                loadImage(bgUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onError(String url, String e) {
                        // By the time the callback runs the ad data may have been cleared; in that
                        // case the view is left unchanged.
                        if (adData == null) {
                            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 242));
                            return;
                        }
                        Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 175) + e);
                        // If the load fails, a solid colour is shown in place of the image.
                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 74)));
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (adData == null) {
                            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 151));
                            return;
                        }
                        // A successful load with no bitmap is handled like a failure and falls
                        // back to a solid colour.
                        if (bitmap == null) {
                            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 207));
                            container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 48)));
                            return;
                        }
                        Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 84));
                        // The loaded image replaces cachedBitmap, so close recycles this bitmap
                        // too.
                        cachedBitmap = bitmap;
                        ivRefreshBg.setImageBitmap(cachedBitmap);
                    }
                });

            } else {
                container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 34)));
            }
        }
        // This log runs on every path; on the URL path it runs before the image has arrived.
        Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 229));
    }

    public final void bindClicks(){
        // The listener does nothing, but setting one makes the whole ad clickable, so taps land on
        // it and are not passed to views below.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // closeButton is used without a null check, so the inflated layout must contain it;
        // initViews looks it up before calling this method.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        // Only layouts that have an action button get the download listener.
        if (ctaView != null) {
            setDownloadListener(ctaView);
        }
    }

    @Override
    public void initViews() {
        // Must run before inflating, because layoutResId and layoutType are set here from adData.
        selectLayout();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 117))).getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // The layout is inflated with no parent, so its root layout params are ignored; it is
        // added later with explicit params.
        inflatedView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResId, null);
        // Only closeButton and mediaContainer are used without null checks; the other views may be
        // missing from some layouts.
        closeButton = (ImageView) inflatedView.findViewById(R.id.pxo);
        mediaContainer = (RatioLayout) inflatedView.findViewById(R.id.mu9);
        descriptionView = (TextView) inflatedView.findViewById(R.id.qb);
        ctaView = (TextView) inflatedView.findViewById(R.id.tjz);

        imageView = (ImageView) inflatedView.findViewById(R.id.zv3);
        titleView = (TextView) inflatedView.findViewById(R.id.title_text);
        bottomLayout = (LinearLayout) inflatedView.findViewById(R.id.g1r);
        View shadowText = inflatedView.findViewById(R.id.lzv);
        // The builder records which view ids take a top margin and which take top or bottom
        // padding; it is stored in binderBuilder and gets more ids below as views turn out to
        // exist.
        ViewBinder.AdViewHolderBuilder adViewHolderBuilder = new ViewBinder.AdViewHolderBuilder(inflatedView);
        adViewHolderBuilder.setMarginTop(R.id.mu9);
        adViewHolderBuilder.setPaddingTop(R.id.g1r);
        binderBuilder = adViewHolderBuilder;
        if(imageView != null){
            adViewHolderBuilder.setImageId(imageView.getId());
        }
        // The media container is fixed to portrait orientation whatever the device orientation is.
        mediaContainer.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        childViews.add(shadowText);
        childViews.add(mediaContainer);
        // The icon loads only if this layout has an icon view and the ad gives an image URL; load
        // errors are ignored and leave the icon empty.
        if (imageView != null  && !TextUtils.isEmpty(adController.getImageUrl())) {
            loadImage(adController.getImageUrl(), new ImageLoader.LoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // The result is dropped if the ad data was cleared while the image loaded.
                    if (adData == null){
                        Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 91));
                        return;
                    }
                    adBitmap = bitmap;
                    imageView.setImageBitmap(adBitmap);
                }

                @Override
                public void onError(String s, String s1) {

                }
            });
        }
        // Title and button text fall back to built-in strings; the description falls back to an
        // empty string.
        String title;
        if(!TextUtils.isEmpty(adController.getTitle())){
            title = adController.getTitle();
        }else{
            title = HexDecryptUtils.decrypt(new byte[]{}, 206);
        }

        String content ;
        if(!TextUtils.isEmpty(adController.getDescription())){
            content = adController.getDescription();
        }else{
            content = "";
        }
        String button ;
        if(!TextUtils.isEmpty(adController.getButtonText())){
            button = adController.getButtonText();
        }else{
            button = Base64DecryptUtils.decrypt(new byte[]{}, 52);
        }
        if(titleView != null){
            titleView.setText(title);
            adViewHolderBuilder.setTitleId(titleView.getId());
        }
        // The description view shows the description, or the title when the description is empty;
        // for example, an empty description and the title "X" show "X".
        if(!TextUtils.isEmpty(content) || !TextUtils.isEmpty(title)) {
            //Ưu tiên mô tả, nếu trống thì dùng tiêu đề
            if(!TextUtils.isEmpty(content)) {
                title = content;
            }
            if(descriptionView != null){
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(title);
                adViewHolderBuilder.setDescriptionId(descriptionView.getId());
            }
        }
        if(ctaView != null){
            childViews.add(ctaView);
            ctaView.setText(button);
            adViewHolderBuilder.setPaddingBottom(R.id.tjz);
        }
        // Hidden until renderAd shows it, either at once or after the delay.
        closeButton.setVisibility(View.INVISIBLE);
        bindClicks();
            // The inflated root fills this view and is centred in it.
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            flp.gravity = Gravity.CENTER;
            addView(inflatedView, flp);
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 235);
    }

    @Override
    public boolean isAdValid() {
        try {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 111) + adData.getAdId());
            adWidth = Integer.parseInt(adData.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 74)));
            leftMargin = Integer.parseInt(adData.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 199)));
            topMargin = Integer.parseInt(adData.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 230)));
            // If the square would run past the bottom of the screen, it is shrunk to fit and
            // centred across. Example: on a 1080x1920 screen, width 1000 with top 1200 gives 2200
            // > 1920, so the width becomes 720 and the left margin (1080-720)/2 = 180.
            if ((adWidth + topMargin) > screenHeight) {
                adWidth = screenHeight - topMargin;
                leftMargin = (screenWidth - adWidth) / 2;
            } else {
                // Otherwise, a top margin beyond the screen height is reported as an error, the ad
                // is marked not loaded and it is rejected.
                if (topMargin > screenHeight) {
                    adData.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 107), "", "");
                    isLoaded = false;
                    return false;
                }
            }
            //Quảng cáo có dạng vuông: chiều cao bằng chiều rộng
            adHeight = adWidth;
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(adWidth, adHeight);
            adParams.topMargin = topMargin;
            adParams.leftMargin = leftMargin;
            // Layouts 4 to 6 size the action button from the ad width; these layouts must contain
            // ctaView and descriptionView.
            if (layoutType > 3 && layoutType < 7) {
                ViewGroup.LayoutParams ctaLayoutParams = ctaView.getLayoutParams();

                int w = ctaLayoutParams.width;
                int h = ctaLayoutParams.height;
                switch (layoutType) {
                    case 4:
                        // Width is 3/7 of the ad width and height is 4/9 of that; for example,
                        // adWidth 700 gives 300 and 133.
                        w = adWidth * 3 / 7;
                        h = w * 4 / 9;
                        break;
                    case 5:
                        // Keeps the button's current width and limits its height to a sixth of the
                        // ad height.
                        h = adHeight / 6;
                        break;
                    case 6:
                        try {
                            // Moves the media container down by 1/20 of the ad height; if its
                            // params are not RelativeLayout params, the cast fails and is caught,
                            // and the container stays where it was.
                            RelativeLayout.LayoutParams adm = (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
                            adm.topMargin = adHeight / 20;
                            mediaContainer.setLayoutParams(adm);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        w = adWidth * 3 / 7;
                        h = w * 4 / 9;

                        break;
                }
                // The button height can only shrink here, while its width is always replaced.
                if (ctaLayoutParams.height > h) {
                    ctaLayoutParams.height = h;
                }
                ctaLayoutParams.width = w;
                // Integer maths: a height of 133 gives 2*133/5 = 53, which is converted to pixels.
                // setTextSize without a unit takes sp, and the button text is capped at 18 while
                // the description is not.
                float size = DensityUtils.dp2px(getContext(), 2 * ctaLayoutParams.height / 5);
                ctaView.setTextSize(size > 18 ? 18 : size);
                ctaView.setLayoutParams(ctaLayoutParams);

                descriptionView.setTextSize(size);
                TextView title = (TextView) inflatedView.findViewById(R.id.title_text);
                if (title != null) {
                    // The title is drawn 5 units larger than the description.
                    title.setTextSize(size + 5);
                }
            } else {
                switch (layoutType) {
                    case 1:
                        // Layout 1 fills the whole screen; the fields are reset too, so the extras
                        // record the full screen size and zero margins.
                        adParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        adParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        adParams.topMargin = 0;
                        adParams.leftMargin = 0;
                        adWidth = screenWidth;
                        adHeight = screenHeight;
                        leftMargin = 0;
                        topMargin = 0;
                        mediaContainer.setRatio(1920f / 1080);
                        break;
                    case 3: {
                        // Height is three quarters of the width; for example, 720 gives 540.
                        adParams.height = adParams.width * 3 / 4;

                        adHeight = adParams.height;
                        if(titleView != null) {
                            // Text sizes scale with the ad width against a 720 px reference: at
                            // 720 the title is 40 px and the description 33 px.
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (adWidth * 40) / 720);
                        }
                        if(descriptionView != null) {
                            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                        }
                        if(ctaView != null){
                            ViewGroup.LayoutParams ctaLayoutParams = ctaView.getLayoutParams();
                            // The button is half the ad width and 110/598 of it tall, with text at
                            // 40% of that height; adWidth 598 gives a 299x110 button with 44 px
                            // text.
                            ctaLayoutParams.width = adWidth / 2;
                            ctaLayoutParams.height = adWidth * 110 / 598;
                            float size = 4 * (110f * adWidth / 598f) / 10;
                            ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                            ctaView.setLayoutParams(ctaLayoutParams);
                        }
                        ImageView ivBorder = (ImageView) inflatedView.findViewById(R.id.bx4);
                        // Glide loads the border resource into a view that the layout must
                        // contain.
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(ivBorder);
                    }
                        break;
                    case 2:
                        // Layout 2 keeps the plain square params and does no extra sizing.
                        break;
                    default: {
                        if (titleView != null) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 30 / 720);
                        }
                        if (descriptionView != null) {
                            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                        }

                        if (imageView != null) {
                            ViewGroup.LayoutParams iconLayoutParams = imageView.getLayoutParams();
                            // The icon side is 54/720 of the ad width, which is 54 px when the ad
                            // is 720 px wide.
                            iconLayoutParams.width = adWidth * 18 * 3 / 720;
                            iconLayoutParams.height = adWidth * 18 * 3 / 720;
                            imageView.setLayoutParams(iconLayoutParams);
                        }

                        if (ctaView != null) {
                            ViewGroup.LayoutParams ctaLayoutParams = ctaView.getLayoutParams();
                            ctaLayoutParams.width = adWidth / 2;
                            ctaLayoutParams.height = adWidth * 110 / 598;
                            float size = 4 * (110f * adWidth / 598f) / 10;
                            ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                            ctaView.setLayoutParams(ctaLayoutParams);
                        }
                        ImageView ivBorder = (ImageView) inflatedView.findViewById(R.id.bx4);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(ivBorder);
                    }
                        break;
                }
            }
            // The computed size and margins take effect here for every layout that was not
            // rejected above.
            setLayoutParams(adParams);
            // The final geometry goes back into the ad's extras as strings, after any fitting or
            // full-screen change.
            adData.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 162), adWidth + "");
            adData.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 25), adHeight + "");
            adData.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 3), leftMargin + "");
            adData.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 14), topMargin + "");
        } catch (Exception e) {
            adData.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 218), "", "");
            Logger.logException(Base64DecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 74) + adData.getAdId() + HexDecryptUtils.decrypt(new byte[]{}, 232), e);
            return false;
        }

        return true;
    }

    @Override
    public void close() {
        // The parent's close runs first, then the bitmap owned by this view is recycled and
        // cleared so a second call skips it.
        Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 73) + adData.getAdId());
        super.close();
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    @Override
    public void renderAd(AdModel adModel, String adRequestId) {
        // The parent renders first; getTimeout then gives the delay in milliseconds before the
        // close button appears.
        super.renderAd(adModel, adRequestId);
        int delayShowClose = getTimeout(adData);
        if (delayShowClose > 0) {
            //Hiện nút đóng sau thời gian trễ
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, delayShowClose);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chọn bố cục theo loại trong cấu hình
     */
    public final void selectLayout() {
        int layoutCode = adData.getLayoutType();
        layoutType = layoutCode;
        switch (layoutCode) {
            case 0: {
                layoutResId = R.layout.zew;
            }
            break;
            case 1: {
                layoutResId = R.layout.hna;
            }
            break;
            case 2: {
                layoutResId = R.layout.pq5;
            }
            break;
            case 3: {
                layoutResId = R.layout.sgn;
            }
            break;
            case 4: {
                layoutResId = R.layout.f1s;
            }
            break;
            case 5: {
                layoutResId = R.layout.oha;
            }
            break;
            case 6: {
                layoutResId = R.layout.iu3;

            }
            break;
            default: {
                // Resetting the type keeps layoutType in step with the fallback layout.
                layoutType = 0;
                layoutResId = R.layout.zew;
            }
            break;
        }
    }

}
