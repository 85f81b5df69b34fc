// Stand-in for the security SDK's native value call (ms.bz.bd.c.platform.ValueDispatcher), which decodes the
// package's hidden strings. It decodes nothing and reads nothing from the bytes: each call gives a placeholder
// that names the class and the value id, the same at every call.
package ms.bz.bd.c.platform;

public final class ValueDispatcher {
    private ValueDispatcher() {
    }

    public static Object invoke(int what, int arg0, long arg1, String arg2, byte[] bytes) {
        return "v" + what;
    }
}
