package com.xiaomi.gamecenter.channel.apkchannel.zip;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 取 ByteBuffer 的一段, 保持小端序.
 */
public final class ByteBufferUtils {

    private ByteBufferUtils() {
    }

    /**
     * buffer 中 [start, end) 一段的视图.
     */
    public static ByteBuffer sliceFromTo(ByteBuffer buffer, int start, int end) {
        ByteBuffer copy = buffer.duplicate();
        copy.position(0);
        copy.limit(end);
        copy.position(start);
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * 从当前位置起 size 个字节的视图, 并把 buffer 的位置后移 size.
     */
    public static ByteBuffer getByteBuffer(ByteBuffer buffer, int size) {
        int start = buffer.position();
        ByteBuffer result = sliceFromTo(buffer, start, start + size);
        buffer.position(start + size);
        return result;
    }
}
