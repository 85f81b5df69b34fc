/*
 * Groups three interfaces with no members, used only as types.
 */
package app.cache;

/**
 * AppInfoProvider 的回调类型.
 */
public class Callbacks {

    public interface AdListener {
    }

    public interface AppHolder {
    }

    public interface AdUnit {
    }
}
