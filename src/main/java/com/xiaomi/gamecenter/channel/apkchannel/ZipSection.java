/*
 * Immutable pair of untyped values; callers cast getFirst and getSecond to the types they expect.
 */
package com.xiaomi.gamecenter.channel.apkchannel;

/**
 * 一对值: ZIP 中一段数据 (ByteBuffer) 与它在文件中的位置 (Long).
 */
public class ZipSection {

    private final Object first;
    private final Object second;

    private ZipSection(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static ZipSection create(Object first, Object second) {
        return new ZipSection(first, second);
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }

    @Override
    public String toString() {
        // Renders as "(first, second)", for example "(buf, 5)"; null values appear as "null".
        return "(" + first + ", " + second + ")";
    }
}
