/*
 * Marker type that adds no members beyond those inherited from MarkerListener.
 */
package ads.base;

import app.security.check.license.remote.callback.listener.MarkerListener;

public interface ActivityProvider extends MarkerListener {
}
