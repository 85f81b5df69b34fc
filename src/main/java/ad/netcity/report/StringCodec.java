/*
 * Converts text to and from Base64 through Base64Codec using the platform default charset; input
 * that cannot be decoded gives an empty string.
 */
package ad.netcity.report;

public final class StringCodec {
    public static String decodeString(String s) {
        byte[] bytes = Base64Codec.decodeBytes(s);
        if (bytes != null) {
            return new String(bytes);
        }
        return "";
    }

    public static String encodeString(String s) {
        return Base64Codec.encodeBytes(s.getBytes());
    }
}
