package ads.base;

import app.security.check.license.remote.callback.listener.EmptyAppMarker;

public interface ActivityProvider extends EmptyAppMarker {
}
