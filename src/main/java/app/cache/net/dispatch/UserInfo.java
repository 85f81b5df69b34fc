/*
 * Plain holder for a user's id, name and value, with a text form for logging. It is marked with
 * InsetMarker, which is the type UserInfoStore.onEvent accepts.
 */
package app.cache.net.dispatch;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import notch.inset.api.InsetMarker;

public class UserInfo implements InsetMarker {
    public String id;
    public String name;
    public String value;
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setValue(String value) {
        this.value = value;
    }
    @Override
    public String toString() {
        // Builds the summary in the order id, value, name, with each value closed by a quote and
        // the whole ended by a brace.
        return Base64DecryptUtils.decrypt(new byte[]{}, 222) + id +
                "'" + Base64DecryptUtils.decrypt(new byte[]{}, 80) + value +
                "'" + Base64DecryptUtils.decrypt(new byte[]{}, 156) + name +
                "'}";
    }
}
