/*
 * Builds one string from alternating fixed text segments and values. Six of the values are looked
 * up from the map under fixed keys via DeviceInfo.getMapValueOrEmpty. The seventh is the current
 * time formatted with a fixed pattern. The class holds no state.
 */
package app.network.signing;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.svnsen.DeviceInfo;

import java.util.HashMap;

public class RequestParamsBuilder {

    /**
     * The body is empty, so buildParams needs no prior setup.
     */
    public static void init() {
    }

    /**
     * The timestamp is read from System.currentTimeMillis on each call, so two calls with the same
     * map can produce different strings.
     */
    public static String buildParams(HashMap map) {

        StringBuilder result = new StringBuilder();
        // Segment order is fixed: each text segment precedes the value it introduces, and the
        // formatted time always comes last.
        result.append(HexDecryptUtils.decrypt(new byte[]{}, 135))
                .append(DeviceInfo.getMapValueOrEmpty(map, Base64DecryptUtils.decrypt(new byte[]{}, 56)))
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 7))
                .append(DeviceInfo.getMapValueOrEmpty(map, Base64DecryptUtils.decrypt(new byte[]{}, 184)))
                .append(HexDecryptUtils.decrypt(new byte[]{}, 27))
                .append(DeviceInfo.getMapValueOrEmpty(map, Base64DecryptUtils.decrypt(new byte[]{}, 141)))
                .append(HexDecryptUtils.decrypt(new byte[]{}, 93))
                .append(DeviceInfo.getMapValueOrEmpty(map, HexDecryptUtils.decrypt(new byte[]{}, 198)))
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 154))
                .append(DeviceInfo.getMapValueOrEmpty(map, HexDecryptUtils.decrypt(new byte[]{}, 248)))
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 177))
                .append(DeviceInfo.getMapValueOrEmpty(map, HexDecryptUtils.decrypt(new byte[]{}, 2)))
                .append(HexDecryptUtils.decrypt(new byte[]{}, 119))
                .append(DeviceInfo.formatTime(System.currentTimeMillis(), HexDecryptUtils.decrypt(new byte[]{}, 69)));
        return result.toString();
    }
}
