package app.cache.net.dispatch;

import notch.inset.api.InsetMarker;

public class EmptyAppMarker {

    public static EmptyAppMarker instance;

    public AppConfig2 userInfo;

    public static EmptyAppMarker getInstance() {
        if (instance == null) {
            synchronized (EmptyAppMarker.class) {
                instance = new EmptyAppMarker();
            }
        }
        return instance;
    }

    public void onEvent(InsetMarker result) {
        userInfo = (AppConfig2) result;
    }
}
