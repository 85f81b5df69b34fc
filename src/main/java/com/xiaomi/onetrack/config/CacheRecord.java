/*
 * Mutable holder for one cached config row as QueryRecordTask fills it: key, a percent derived
 * from extras, expire time, tag and the parsed JSON extras. toString joins labelled field values.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class CacheRecord {
    public String key;
    public long percent;
    public long expireTime;
    public String tag;
    /**
     * Stays null when the stored JSON text is empty or null.
     */
    public JSONObject extras;

    @Override
    public String toString() {
        // A null field prints as "null" through string concatenation.
        return Base64DecryptUtils.decrypt(new byte[]{-90, 41, 2, -29}, 85) + this.key + "'" +
                Base64DecryptUtils.decrypt(new byte[]{114, -29, 76, -124}, 48) + this.percent +
                HexDecryptUtils.decrypt(new byte[]{-104, -114, 26, 66, 77}, 115) + this.expireTime +
                Base64DecryptUtils.decrypt(new byte[]{-63, 20, 113, -73}, 77) + this.tag + "'" +
                Base64DecryptUtils.decrypt(new byte[]{-31, -12, 76, 24}, 143) + this.extras + "'}";
    }
}
