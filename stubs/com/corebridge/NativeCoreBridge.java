// Stand-in for com.corebridge.NativeCoreBridge (a native library the tree never loads): no decoding, the text comes back as given.
package com.corebridge;

/** The native side's string helper. */
public final class NativeCoreBridge {
    private NativeCoreBridge() {
    }

    /** The native library would decode text; the stand-in has no key and returns it unchanged. */
    public static String decryptString(String text) {
        return text;
    }
}
