// Stand-in for the security SDK's string decoder (ms.bz.bd.c.platform.StringDecoder). It decodes nothing:
// it gives the bytes of a placeholder that names the class and its argument.
package ms.bz.bd.c.platform;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static byte[] decode(String value) {
        return ("s" + value).getBytes();
    }
}
