/*
 * Reads EOCD fields from the buffer EocdLocator returns, and checks the file for a ZIP64 locator
 * directly before the EOCD.
 */
package com.xiaomi.gamecenter.channel.apkchannel.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * 读 ZIP EOCD 记录中的字段.
 */
public final class ZipUtils {

    private static final int ZIP64_LOCATOR_SIGNATURE = 0x07064b50;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    private ZipUtils() {
    }

    /**
     * EOCD 前是否紧挨着 ZIP64 EOCD locator.
     */
    public static boolean hasZip64Locator(RandomAccessFile raf, long eocdOffset) throws IOException {
        // The ZIP64 locator is 20 bytes and sits directly before the EOCD; an EOCD within the
        // first 20 bytes cannot have one.
        long locatorOffset = eocdOffset - ZIP64_LOCATOR_SIZE;
        if (locatorOffset < 0) {
            return false;
        }
        raf.seek(locatorOffset);
        // RandomAccessFile reads big-endian, and reverseBytes converts the value to the
        // little-endian order ZIP uses.
        return Integer.reverseBytes(raf.readInt()) == ZIP64_LOCATOR_SIGNATURE;
    }

    public static int getUnsignedInt16(ByteBuffer buffer, int offset) {
        // Offsets are relative to the buffer's position; the mask makes a value like 0xFFFF read
        // as 65535 rather than -1.
        return buffer.getShort(buffer.position() + offset) & 0xffff;
    }

    public static long getCentralDirOffset(ByteBuffer eocd) {
        // Bytes 16–19 of the EOCD hold the central directory offset and bytes 12–15 its size. The
        // buffer must be little-endian, and the mask keeps values above 2^31 positive.
        return eocd.getInt(eocd.position() + 16) & 0xffffffffL;
    }

    public static long getCentralDirSize(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 12) & 0xffffffffL;
    }
}
