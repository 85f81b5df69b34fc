/*
 * Abstract FrameLayout base for banner ad views, built around an AdController whose AdData drives
 * the view. The constructor reads the ad data and calls initViews only when the controller carries
 * data; otherwise adData stays null and showAd logs a warning and returns. showAd also refuses a
 * view that already has a parent, reporting an error through the ad data, and otherwise hands off
 * to the subclass's loadAd. close runs release(1), which cancels the animator, detaches children
 * and this view, then notifies the listener and frees the ad data and controller; any other type
 * value only does the view teardown.
 */
package app.ads.banner.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import ads.base.AdData;
import ads.base.AdModel;
import ads.base.util.common.ui.ViewUtils;
import ads.nativead.AdController;
import app.core.ads.nativead.ViewBinder;
import app.core.base.sys.log.Logger;

public abstract class BaseAdView extends FrameLayout implements AdOverlay {

    public AdData adData;
    public ViewBinder.AdViewHolderBuilder binderBuilder;
    public List<AdController> adModels;
    public AdController adController;
    public CloseListener closeListener;

    public boolean isLoaded;
    public Animator animator;
    public List<View> childViews = new ArrayList<>();
    public List<AdData> trackers;

    public Bitmap adBitmap;

    public BaseAdView(@NonNull Context context, AdController controller) {
        this(context, null, controller);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, AdController controller) {
        this(context, attrs, 0, controller);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdController controller) {
        super(context, attrs, defStyleAttr);
        this.adController = controller;
        // initViews runs inside the constructor chain, before subclass field initializers execute,
        // so subclass fields assigned at their declaration are not yet set when it runs.
        if (controller != null && controller.getAdData() != null) {
            adController = controller;
            adData = controller.getAdData();
            initViews();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    // type 1 additionally notifies the close listener and releases the ad data and controller
    public void release(final int type) {
        // Each teardown stage sits in its own try block so a failure in one is logged and the
        // later stages still run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 80), e);
        }
        try {
            // Removing children and detaching from the parent matters for reuse, because showAd
            // rejects a view that still has a parent.
            removeAllViews();
            ViewUtils.removeFromParent(this);
            childViews.clear();
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 203), e);
        }

        if (adBitmap != null && !adBitmap.isRecycled()) {
            adBitmap = null;
        }
        if (type == 1) {
            try {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                // An ad id other than -1 closes the ad data; with -1 the title, body and image
                // extras are passed with the source name to AdData.putValue instead.
                if (adData != null) {
                    if (adData.getAdId() != -1) {
                        adData.close();
                    } else {
                        AdData.putValue(adData.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 112)), AdData.Field.TITLE, adData.getSourceName());
                        AdData.putValue(adData.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 215)), AdData.Field.BODY, adData.getSourceName());
                        AdData.putValue(adData.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 221)), AdData.Field.IMAGE, adData.getSourceName());
                    }
                    // clear runs in both branches.
                    adData.clear();
                }
            } catch (Exception e) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 183), e);
            }
            try {
                // References are nulled after release, so a second close() finds no listener to
                // notify, no ad data and no controller to release.
                if (adController != null) {
                    adController.release();
                    adController = null;
                }
                closeListener = null;
                binderBuilder = null;
                adData = null;
            } catch (Exception e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 39), e);
            }
        }
    }

    @Override
    public void close() {
        release(1);
    }

    @Override
    public void showAd(AdModel adModel) {
        // adData is null when the controller had no data at construction or after close(), so
        // there is nothing to load.
        if (adData == null) {
            Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 234));
            return;
        }
        // A parent means the view is already attached; the attempt is logged and reported through
        // adData instead of loading again.
        if (getParent() != null) {
            Logger.warn(HexDecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 198) + this);
            adData.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 68), "", "");
            return;
        }
        loadAd(adModel);
    }

    /**
     * Subclass hooks; in this class initViews is called from the constructor and loadAd from
     * showAd, and the others are not called here.
     */
    public abstract boolean isAdValid();

    public abstract void renderAd(AdModel adModel, String html);

    public abstract void loadAd(AdModel adModel);

    public abstract void bindAdListener(ViewBinder viewHolder);

    public abstract String getAdType();

    public abstract void initViews();

    public abstract void setMediaViewParams(View mediaView);

    public abstract void setImageViewParams(Bitmap imageBitmap);

    public abstract void setAdResources(AdModel adModel);

    /**
     * Clicks do nothing by default; subclasses can override this.
     */
    @Override
    public void onClick() {

    }

}
