package com.xiaomi.gamecenter.channel.apkchannel;

/**
 * 一对值: ZIP 中一段数据 (ByteBuffer) 与它在文件中的位置 (Long).
 */
public class EocdInfo {

    private final Object first;
    private final Object second;

    private EocdInfo(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static EocdInfo create(Object first, Object second) {
        return new EocdInfo(first, second);
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
