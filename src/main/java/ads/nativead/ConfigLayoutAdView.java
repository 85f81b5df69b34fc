/*
 * Builds a native ad view whose geometry comes from JSON in the ad data. initViews creates a
 * container holding a media frame, a background view and a title view, and stores a ViewBinder
 * builder for them. isAdValid then reads the media rectangle and one or two layout rectangles.
 * From these it sizes and positions the whole view around their union, places each child relative
 * to it, and adds the ad-mark strip. Media arrives through setImageViewParams or
 * setMediaViewParams, each filling the media frame.
 */
package ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.sgdhc.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.nativead.AdController;
import app.core.ads.nativead.ViewBinder;
import app.ads.banner.widget.AdBaseView;
import app.core.base.sys.log.Logger;

/**
 * 原生广告视图，布局取自配置
 */
public class ConfigLayoutAdView extends AdBaseView {
    /**
     * mediaContainer receives the image or media view and later the ad-mark strip; container is
     * the single child added to this view.
     */
    public FrameLayout mediaContainer, container;
    public View bgView;
    public TextView titleView;
    // GG广告框
    public LinearLayout adView;

    public ConfigLayoutAdView(@NonNull Context context, AdController adView) {
        super(context, adView);
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 79) + adView);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Each call adds a new ImageView to mediaContainer, so calling twice stacks two images.
        // FIT_CENTER with MATCH_PARENT keeps the bitmap's aspect ratio inside the media rectangle.
        ImageView imageView = new ImageView(getContext());
        imageView.setId(R.id.v46);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mediaContainer.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mediaContainer.addView(view, params);
    }

    @Override
    public void initViews() {
        // The container's add order gives the z-order: media at the bottom, then the background,
        // then the title on top. The background and title start transparent, so only configured
        // colors show.
        mediaContainer = new FrameLayout(getContext());
        bgView = new View(getContext());
        titleView = new TextView(getContext());
        container = new FrameLayout(getContext());
        adView = new LinearLayout(getContext());
        adView.setOrientation(LinearLayout.HORIZONTAL);

        container.addView(mediaContainer);
        container.addView(bgView);
        container.addView(titleView);

        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mediaContainer.setId(R.id.mu9);
        bgView.setId(R.id.lzv);
        titleView.setId(R.id.tjz);
        bgView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        adView.setId(R.id.g1r);

        // The builder gets the ids assigned just above, so they must be set before this point. It
        // is stored for the base class to use.
        ViewBinder.AdViewHolderBuilder builder = new ViewBinder.AdViewHolderBuilder(container);
        builder.setTitleId(R.id.tjz);
        builder.setMarginTop(R.id.mu9);
        builder.setPaddingTop(R.id.g1r);
        this.binderBuilder = builder;
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 134);
    }

    /**
     * Always returns true, even when the JSON cannot be parsed or lacks the rectangles; in those
     * cases only the ad-mark strip and child list are set up. It adds adView to mediaContainer,
     * and adding a view that already has a parent throws, so this must run at most once per
     * instance.
     */
    @Override
    public boolean isAdValid() {
        try {
            String s = adData.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 124));
            JSONObject jsonObject = new JSONObject(s);
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 208) + s);
            JSONObject mediaRect = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 39));
            JSONArray layouts = jsonObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 28));
            // Sizing happens only when there is at least one layout entry and a media rectangle.
            // The first entry is the background rectangle and the optional second is the title
            // rectangle.
            if (layouts != null && layouts.length() > 0 && mediaRect != null) {
                JSONObject layout = layouts.optJSONObject(0);
                JSONObject titleRect = null;
                if (layouts.length() > 1) {
                    titleRect = layouts.optJSONObject(1);
                    if (titleRect != null) {
                        String bgColor = titleRect.optString(HexDecryptUtils.decrypt(new byte[]{}, 145));
                        // A color is applied only when it is non-empty and contains the marker
                        // string checked here. Other values leave the view transparent.
                        if (!TextUtils.isEmpty(bgColor) && bgColor.contains(Base64DecryptUtils.decrypt(new byte[]{}, 77))) {
                            titleView.setBackgroundColor(Color.parseColor(bgColor));
                        }
                    }
                }
                String bgColor = layout.optString(Base64DecryptUtils.decrypt(new byte[]{}, 128));
                if (!TextUtils.isEmpty(bgColor) && bgColor.contains(HexDecryptUtils.decrypt(new byte[]{}, 43))) {
                    bgView.setBackgroundColor(Color.parseColor(bgColor));
                }
                // optInt yields 0 for a missing or non-numeric field. A rectangle missing fields
                // therefore collapses toward the origin and zero size.
                int bgLeft = layout.optInt(HexDecryptUtils.decrypt(new byte[]{}, 74));
                int bgTop = layout.optInt(HexDecryptUtils.decrypt(new byte[]{}, 57));
                int bgWidth = layout.optInt(HexDecryptUtils.decrypt(new byte[]{}, 124));
                int bgHeight = layout.optInt(HexDecryptUtils.decrypt(new byte[]{}, 139));
                int bgRight = bgWidth + bgLeft;
                int bgBottom = bgHeight + bgTop;
                // With no second layout entry, the title takes the background rectangle, so it
                // overlays the background exactly.
                int titleLeft = bgLeft;
                int titleTop = bgTop;
                int titleWidth = bgWidth;
                int titleHeight = bgHeight;
                int titleRight = bgRight;
                int titleBottom = bgBottom;

                if (titleRect != null) {
                    titleLeft = titleRect.optInt(HexDecryptUtils.decrypt(new byte[]{}, 187));
                    titleTop = titleRect.optInt(HexDecryptUtils.decrypt(new byte[]{}, 52));
                    titleWidth = titleRect.optInt(HexDecryptUtils.decrypt(new byte[]{}, 86));
                    titleHeight = titleRect.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 244));
                    titleRight = titleWidth + titleLeft;
                    titleBottom = titleHeight + titleTop;
                }

                int videoLeft = mediaRect.optInt(HexDecryptUtils.decrypt(new byte[]{}, 197));
                int videoTop = mediaRect.optInt(HexDecryptUtils.decrypt(new byte[]{}, 48));
                int videoWidth = mediaRect.optInt(HexDecryptUtils.decrypt(new byte[]{}, 140));
                int videoHeight = mediaRect.optInt(HexDecryptUtils.decrypt(new byte[]{}, 114));
                int videoRight = videoLeft + videoWidth;
                int videoBottom = videoTop + videoHeight;

                // 以所有控件中最小的左边和上边为基础
                int baseLeft = Math.min(Math.min(bgLeft, titleLeft), videoLeft);
                int baseTop = Math.min(Math.min(bgTop, titleTop), videoTop);
                // 外层控件整体的宽高
                int parentWidth = Math.max(Math.max(bgRight, titleRight), videoRight) - baseLeft;
                int parentHeight = Math.max(Math.max(bgBottom, titleBottom), videoBottom) - baseTop;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(parentWidth, parentHeight);
                // The whole view is offset by the union's top-left corner, so the children's
                // margins below are relative to that corner.
                params.topMargin = baseTop;
                params.leftMargin = baseLeft;
                setLayoutParams(params);

                FrameLayout.LayoutParams bgLp = new FrameLayout.LayoutParams(bgWidth, bgHeight);
                // In the example, the background margins are top 10 and left 0, the title's are
                // top 60 and left 20, and the media's are top 0 and left 10.
                bgLp.topMargin = bgTop - baseTop;
                bgLp.leftMargin = bgLeft - baseLeft;
                bgView.setLayoutParams(bgLp);

                // 名称区域
                FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(titleWidth, titleHeight);
                titleLp.topMargin = titleTop - baseTop;
                titleLp.leftMargin = titleLeft - baseLeft;
                titleView.setLayoutParams(titleLp);

                // 媒体展示
                FrameLayout.LayoutParams mediaLp = new FrameLayout.LayoutParams(videoWidth, videoHeight);
                mediaLp.topMargin = videoTop - baseTop;
                mediaLp.leftMargin = videoLeft - baseLeft;
                mediaContainer.setLayoutParams(mediaLp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // GG占位
        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The ad-mark strip sits in the media area's bottom-right corner whether or not sizing
        // succeeded.
        adLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaContainer.addView(adView, adLayoutParams);
        setGGLogo(adView);

        childViews.add(bgView);
        childViews.add(mediaContainer);
        childViews.add(titleView);
        return true;
    }
}
