/*
 * Holds one native ad's content and the listeners and bindings around it. When a layout pass runs,
 * the matching listener is notified first. Then, if an ad config with a real id is attached, a
 * key/value pair is added to it and it is loaded. release tears the object down: it unbinds the
 * config, recycles the bitmap, drops references and finally clears the config.
 */
package ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import app.core.base.sys.log.Logger;
import ads.base.AdData;
import app.core.ads.nativead.ViewBinder;

public class AdControllerBase {
    public String imageUrl;
    public String title;
    public String buttonText;
    public String description;
    public String url;
    public View adView;
    public Bitmap icon;
    public Bitmap image;
    public Object tag;
    public ViewHolderLayoutListener adListener;
    public GroupLayoutListener layoutListener;
    /**
     * Set to null by release, so getTags returns null after a release, not an empty list.
     */
    public List<String> tags = new ArrayList<>();
    public String ctaText;
    /**
     * Checked for null before every use; a null config skips the load step in both layout methods
     * and in release.
     */
    public AdData config;
    public AdBinding binding;
    public AdSlot slot;
    public VideoAdListener videoAdListener;

    public AdControllerBase() {
    }


    public AdControllerBase(Context context, AdData config) {
        this.config = config;
    }

    public List<String> getTags() {
        return tags;
    }

    public AdData getConfig() {
        return config;
    }

    /**
     * Notifies adListener, not layoutListener, with the holder. Then it tags and loads the config
     * unless it is missing or its id is -1. The string pair is chosen by config.isEncrypted().
     * putParams runs before load so that the load sees the pair.
     */
    public void applyLayout(final ViewBinder holder, List<View> clickViews, FrameLayout.LayoutParams params) {
        if (adListener != null) {
            adListener.onLayout(holder, clickViews, params);
        }
        if (config != null && config.getAdId() != -1) {
            String key;
            String value;
            if (config.isEncrypted()) {
                key = Base64DecryptUtils.decrypt(new byte[]{}, 113);
                value = Base64DecryptUtils.decrypt(new byte[]{}, 119);
            } else {
                key = HexDecryptUtils.decrypt(new byte[]{}, 158);
                value = Base64DecryptUtils.decrypt(new byte[]{}, 139);
            }
            config.putParams(key, value);
            config.load();
        }
    }

    public View getAdView() {
        return adView;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setBinding(AdBinding binding) {
        this.binding = binding;
    }

    /**
     * Calling this twice does no harm here, because every field is null-checked before use. unbind
     * runs first while the config is still intact, and clear runs only after the other references
     * are dropped. adView is only nulled, not removed from its parent.
     */
    public void release() {
        if (config != null) {
            config.unbind();
        }
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 31));
        // A bitmap that is already recycled is skipped, since recycling it again is not needed.
        if (image != null && !image.isRecycled()) {
            image.recycle();
        }
        image = null;
        icon = null;
        if (tag != null) {
            tag = null;
        }
        if (tags != null) {
            tags.clear();
            tags = null;
        }
        if (slot != null) {
            slot = null;
        }
        if (layoutListener != null) {
            layoutListener = null;
        }
        if (binding != null) {
            binding = null;
        }
        if (videoAdListener != null) {
            videoAdListener = null;
        }
        if (config != null) {
            config.clear();
        }
        if (adView != null) {
            adView = null;
        }
    }

    public String getUrl() {
        return url;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getCtaText() {
        return ctaText;
    }

    /**
     * Mirrors applyLayout for a plain ViewGroup. It notifies layoutListener, then uses a different
     * pair of strings before putParams and load. The same -1 id and null config checks apply.
     */
    public void renderLayout(ViewGroup contentView, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        if (layoutListener != null) {
            layoutListener.onLayout(contentView, clickViews, layoutParams);
        }
        if (config != null && config.getAdId() != -1) {
            String key;
            String value;
            if (config.isEncrypted()) {
                key = Base64DecryptUtils.decrypt(new byte[]{}, 154);
                value = HexDecryptUtils.decrypt(new byte[]{}, 25);
            } else {
                key = HexDecryptUtils.decrypt(new byte[]{}, 100);
                value = Base64DecryptUtils.decrypt(new byte[]{}, 40);
            }
            config.putParams(key, value);
            config.load();
        }
    }

    /**
     * Same as renderLayout, for callers holding generic layout params.
     *
     * @param contentView  the view that contains the ad views
     * @param clickViews   the views passed on to the layout listener
     * @param layoutParams the layout params, which must be FrameLayout.LayoutParams
     */
    public void renderLayout2(ViewGroup contentView, List<View> clickViews, ViewGroup.LayoutParams layoutParams) {
        renderLayout(contentView, clickViews, (FrameLayout.LayoutParams) layoutParams);
    }

    /**
     * A marker type with no methods. It is only stored by setBinding and cleared by release.
     */
    public interface AdBinding {
    }

    public interface GroupLayoutListener {
        void onLayout(ViewGroup contentView, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }

    public interface ViewHolderLayoutListener {
        void onLayout(final ViewBinder holder, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }

    /**
     * A marker type with no methods; here it is only held in the slot field and nulled on release.
     */
    public interface AdSlot {
    }

    /**
     * Playback callbacks for video ads. This class only stores the listener and drops it in
     * release.
     */
    public interface VideoAdListener {
        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdComplete();

        void onVideoAdError(int what, String msg);

        void onVideoLoad();
    }
}
