/*
 * Callback notified by BaseAdView.release(1) when an ad view is closed.
 */
package app.ads.banner.widget;

public interface CloseListener {
    void onClose();
}
