/*
 * Finds the ZIP End of Central Directory record by reading up to 65,557 bytes from the end of the
 * file and scanning backward for its signature. It returns a ZipSection pairing a little-endian
 * buffer, from the record to the end of the file, with the record's absolute offset.
 */
package com.xiaomi.gamecenter.channel.apkchannel.zip;

import com.xiaomi.gamecenter.channel.apkchannel.ZipSection;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 在 ZIP 文件末尾查找 EOCD (End of Central Directory) 记录.
 */
public final class EocdLocator {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int MAX_COMMENT_SIZE = 0xffff;

    private EocdLocator() {
    }

    /**
     * EOCD 记录 (含注释, 小端序) 与它在文件中的位置.
     */
    public static ZipSection findEocd(RandomAccessFile raf) throws IOException, ZipFormatException {
        long fileSize = raf.length();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new ZipFormatException("file too short for a ZIP: " + fileSize);
        }
        // The comment length field is 16 bits, so the record starts at most 22 + 65535 = 65557
        // bytes before the end; shorter files are read whole.
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + MAX_COMMENT_SIZE);
        ByteBuffer tail = ByteBuffer.allocate(tailSize).order(ByteOrder.LITTLE_ENDIAN);
        long tailOffset = fileSize - tailSize;
        raf.seek(tailOffset);
        raf.readFully(tail.array());
        // Scans from the last offset where a 22-byte record fits toward the start, so the
        // candidate nearest the end is found first.
        for (int pos = tailSize - EOCD_MIN_SIZE; pos >= 0; pos--) {
            if (tail.getInt(pos) != EOCD_SIGNATURE) {
                continue;
            }
            int commentSize = ZipUtils.getUnsignedInt16(tail, pos + 20);
            // Skips a signature whose declared comment would run past the end of the file, such as
            // signature bytes that appear inside a comment.
            if (pos + EOCD_MIN_SIZE + commentSize > tailSize) {
                continue;
            }
            ByteBuffer eocd = ByteBufferUtils.sliceFromTo(tail, pos, tailSize);
            // Converts the position within the tail to a file offset: with a 100,000-byte file,
            // tailOffset is 34,443, so pos 65,000 becomes 99,443.
            return ZipSection.create(eocd, tailOffset + pos);
        }
        throw new ZipFormatException("no ZIP End of Central Directory record");
    }
}
