// Stand-in for Umeng crash's utilities: cuts a text to at most a number of UTF-8 bytes without splitting a character.
package com.umeng.umcrash;

import java.nio.charset.StandardCharsets;

public class UMCrashUtils {
    public static String splitByByte(String text, int maxBytes) {
        StringBuilder out = new StringBuilder();
        int used = 0;
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            String ch = new String(Character.toChars(codePoint));
            int size = ch.getBytes(StandardCharsets.UTF_8).length;
            if (used + size > maxBytes) {
                break;
            }
            out.append(ch);
            used += size;
            i += Character.charCount(codePoint);
        }
        return out.toString();
    }
}
