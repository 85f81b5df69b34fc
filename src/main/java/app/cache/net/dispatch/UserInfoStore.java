/*
 * Process-wide holder for the most recent UserInfo, set through onEvent.
 */
package app.cache.net.dispatch;

import notch.inset.api.InsetMarker;

public class UserInfoStore {

    public static UserInfoStore instance;

    public UserInfo userInfo;

    public static UserInfoStore getInstance() {
        if (instance == null) {
            synchronized (UserInfoStore.class) {
                instance = new UserInfoStore();
            }
        }
        return instance;
    }

    public void onEvent(InsetMarker result) {
        // The cast throws ClassCastException for any other InsetMarker type; a null result is
        // stored as null.
        userInfo = (UserInfo) result;
    }
}
