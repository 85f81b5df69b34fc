/*
 * Contract for an overlay that shows an ad, takes clicks and closes.
 */
package app.ads.banner.widget;

import ads.base.AdModel;

public interface AdOverlay {
    void setOnCloseListener(CloseListener listener);

    void close();

    void showAd(AdModel adModel);

    void onClick();
}
