package app.cache.net.dispatch;

import app.cache.common.report.callback.listener.base.BaseInsetProvider;

public class EmptyAppMarker {

    public static EmptyAppMarker instance;

    public static EmptyAppMarker getInstance() {
        if (instance == null) {
            synchronized (EmptyAppMarker.class) {
                instance = new EmptyAppMarker();
            }
        }
        return instance;
    }

    public void onEvent(BaseInsetProvider result) {
        AppConfig2 config = (AppConfig2) result;
    }
}
