package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class CacheRecord {
    public String eventName;
    public long percent;
    public long expire;
    public String appId;
    public JSONObject properties;

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{-90, 41, 2, -29}, 85) + this.eventName + "'" +
                Base64DecryptUtils.decrypt(new byte[]{114, -29, 76, -124}, 48) + this.percent +
                HexDecryptUtils.decrypt(new byte[]{-104, -114, 26, 66, 77}, 115) + this.expire +
                Base64DecryptUtils.decrypt(new byte[]{-63, 20, 113, -73}, 77) + this.appId + "'" +
                Base64DecryptUtils.decrypt(new byte[]{-31, -12, 76, 24}, 143) + this.properties + "'}";
    }
}
