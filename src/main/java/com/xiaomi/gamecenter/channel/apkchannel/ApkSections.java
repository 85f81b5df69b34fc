/*
 * Computes a digest of an APK as if one ID-value entry had been removed from its signing block,
 * without writing a new file. computeDigest locates the EOCD, checks that the central directory
 * and signing-block footer sit where expected, and parses the block's pairs with findIdValuePairs.
 * It then drops that ID, rebuilds a smaller block with buildSigningBlock, and streams the file
 * through a MessageDigest. During that pass it swaps in the rebuilt block and patches the central
 * directory offset inside the EOCD. It returns null when the file is missing or the ID is absent.
 */
package com.xiaomi.gamecenter.channel.apkchannel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.apkchannel.zip.ZipFormatException;
import com.xiaomi.gamecenter.channel.apkchannel.zip.ByteBufferUtils;
import com.xiaomi.gamecenter.channel.apkchannel.zip.EocdLocator;
import com.xiaomi.gamecenter.channel.apkchannel.zip.ZipUtils;
import com.xiaomi.gamecenter.channel.apkchannel.util.DigestHex;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * APK分段信息
 */
public class ApkSections {

    private final ByteBuffer head;
    private final long blockOffset;
    private final long blockSize;
    private final long centralDirOffset;
    private final ByteBuffer tail;

    public ApkSections(ByteBuffer head, long blockOffset, long blockSize, long centralDirOffset, ByteBuffer tail) {
        this.head = head;
        this.blockOffset = blockOffset;
        this.blockSize = blockSize;
        this.centralDirOffset = centralDirOffset;
        this.tail = tail;
    }

    /**
     * 计算摘要
     *
     * @param apkFilePath  文件路径
     * @param digestMethod MessageDigest类中支持的算法
     * @return 摘要
     */
    public static String computeDigest(String apkFilePath, String digestMethod) throws ZipFormatException, IOException, NoSuchAlgorithmException {

        File apkFile = new File(apkFilePath);
        // A missing file yields null rather than an exception, so callers must handle null.
        if (!apkFile.exists()) return null;

        RandomAccessFile raf = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 209));

        // 1. 找到EOCD
        ZipSection eocdSection = EocdLocator.findEocd(raf);
        // The section pairs the EOCD bytes (first) with the EOCD's file offset (second); both
        // casts rely on that layout.
        ByteBuffer eocd = (ByteBuffer) eocdSection.getFirst();
        // EOCD的位置
        long eocdOffset = (Long) eocdSection.getSecond();

        // 不支持ZIP64格式
        if (ZipUtils.hasZip64Locator(raf, eocdOffset)) {
            throw new ZipFormatException(HexDecryptUtils.decrypt(new byte[]{}, 98));
        }

        // APK中核心目录的位置
        long centralDirOffset = ZipUtils.getCentralDirOffset(eocd);
        if (centralDirOffset > eocdOffset) {
            throw new ZipFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 131) + centralDirOffset + Base64DecryptUtils.decrypt(new byte[]{}, 236) + eocdOffset);
        }
        // 核心目录的结尾
        long centralDirEndOffset = centralDirOffset + ZipUtils.getCentralDirSize(eocd);
        // 核心目录必须紧接在EOCD之前
        if (centralDirEndOffset != eocdOffset) {
            throw new ZipFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 58));
        }
        // 2. 校验核心目录的位置
        if (centralDirOffset < 32) {
            // At least 32 bytes must precede the central directory: the 24-byte footer plus the
            // block's leading 8-byte size field.
            throw new ZipFormatException(HexDecryptUtils.decrypt(new byte[]{}, 224) + centralDirOffset);
        }

        // The footer is the 24 bytes just before the central directory, read little-endian: the
        // block size at 0, then the magic in two longs at 8 and 16.
        ByteBuffer footer = ByteBuffer.allocate(24);
        footer.order(ByteOrder.LITTLE_ENDIAN);
        raf.seek(centralDirOffset - footer.capacity());
        raf.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
        // 3. 从APK签名结构中读取魔数和大小
        if ((footer.getLong(8) != 2334950737559900225L) || (footer.getLong(16) != 3617552046287187010L)) {
            throw new ZipFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 27));
        }
        long apkSigBlockSizeInFooter = footer.getLong(0);
        // The upper bound keeps totalSize within int range: 2147483639 + 8 = 2147483647.
        if ((apkSigBlockSizeInFooter < footer.capacity()) || (apkSigBlockSizeInFooter > 2147483639)) {
            throw new ZipFormatException(HexDecryptUtils.decrypt(new byte[]{}, 221) + apkSigBlockSizeInFooter);
        }
        // APK签名块的总大小（包括开头的大小字段）
        int totalSize = (int) (apkSigBlockSizeInFooter + 8);
        // APK签名分组的起始位置
        long apkSigBlockOffset = centralDirOffset - totalSize;
        // Example: central directory at 10000 and footer size 4088 give a totalSize of 4096, so
        // the block starts at 5904.
        if (apkSigBlockOffset < 0) {
            throw new ZipFormatException(HexDecryptUtils.decrypt(new byte[]{}, 8) + apkSigBlockOffset);
        }

        // 4. 读入并验证APK签名结构的大小（第一个字段）
        ByteBuffer apkSigBlock = ByteBuffer.allocate(totalSize);
        apkSigBlock.order(ByteOrder.LITTLE_ENDIAN);
        raf.seek(apkSigBlockOffset);
        raf.readFully(apkSigBlock.array(), apkSigBlock.arrayOffset(), apkSigBlock.capacity());
        long apkSigBlockSizeInHeader = apkSigBlock.getLong(0);
        // The size field at the block's start must match the footer copy, or the block is
        // rejected.
        if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
            throw new ZipFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 123) + apkSigBlockSizeInHeader + Base64DecryptUtils.decrypt(new byte[]{}, 6) + apkSigBlockSizeInFooter);
        }

        // APK签名块及其位置
        ZipSection apkSigBlockInfo = ZipSection.create(apkSigBlock, Long.valueOf(apkSigBlockOffset));
        // The central directory is read as exactly the bytes from its offset up to the EOCD.
        ZipSection centralDirSection = ZipSection.create(readRegion(raf, centralDirOffset, (int) (eocdOffset - centralDirOffset)), Long.valueOf(centralDirOffset));
        // 签名块之前的数据内容
        ZipSection head = ZipSection.create(readRegion(raf, 0L, (int) (apkSigBlockOffset)), Long.valueOf(0L));
        // All needed regions are in memory by this point, so the file is closed; the hashing pass
        // below reopens it.
        raf.close();

        // The channel only groups the four sections so their buffers and offsets can be read back
        // below.
        ZipCommentChannel zipChannel = new ZipCommentChannel();
        zipChannel.headSection = head;
        zipChannel.signingBlockSection = apkSigBlockInfo;
        zipChannel.centralDirSection = centralDirSection;
        zipChannel.eocdSection = eocdSection;

        // 5. 解析APK签名块中的ID-值对
        Map idValuePairs = findIdValuePairs((ByteBuffer) apkSigBlockInfo.getFirst());
        if (!idValuePairs.containsKey(1896449818)) {
            // 这不是V2的APK
            throw new ZipFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 160));
        }
        // This null is the same value returned for a missing file, so callers cannot tell the two
        // cases apart.
        if (!idValuePairs.containsKey(1296648281)) {
            // 不存在该ID的数据
            return null;
        }
        // 去掉该ID后重建签名块
        idValuePairs.remove(Integer.valueOf(1296648281));

        // Pairs keep their original order because findIdValuePairs fills a LinkedHashMap.
        ByteBuffer newApkAigningBlock = buildSigningBlock(idValuePairs);
        byte[] keyValuePairs = newApkAigningBlock.array();
        // 签名块之前的数据长度、原签名块长度、核心目录位置、EOCD中核心目录偏移字段的位置
        int lv1base = ((ByteBuffer) zipChannel.headSection.getFirst()).remaining();
        long lv2base = ((ByteBuffer) zipChannel.signingBlockSection.getFirst()).remaining();
        long lv3base = (Long) zipChannel.centralDirSection.getSecond();
        // Under the ZIP format, byte 16 of the EOCD holds the 4-byte central directory offset, so
        // lv4base is where the patched value goes.
        int lv4base = (int) ((Long) zipChannel.eocdSection.getSecond()).longValue() + 16;
        // 将头数据和尾数据更新到摘要中
        RandomAccessFile apk = new RandomAccessFile(apkFilePath, Base64DecryptUtils.decrypt(new byte[]{}, 224));
        byte[] buffer = new byte[8192];
        long len = apk.length();

        // Unknown algorithm names throw NoSuchAlgorithmException here, after the file has been
        // read and parsed.
        MessageDigest messageDigest = MessageDigest.getInstance(digestMethod);

        // The flags run in order: lv2flag when reading reaches the end of the head, lv3flag once
        // the new block is hashed, lv4flag when reading reaches the EOCD offset field, and lv1flag
        // once patched bytes replace that field.
        boolean lv1flag = false;
        boolean lv2flag = false;
        boolean lv3flag = false;
        boolean lv4flag = false;
        // pos counts positions in the original file, not bytes hashed, which is why it jumps by
        // the old block size below.
        int pos = 0;

        while (pos < len) {
            if (lv2flag && !lv3flag) {
                lv3flag = true;
                // 用重建的签名块代替原签名块
                messageDigest.update(keyValuePairs);
                // lv3base equals the old block's offset plus lv2base, so the file pointer and pos
                // stay in step after the skip.
                apk.seek(lv3base);
                pos += lv2base;
            }
            if (lv4flag && !lv1flag) {
                // 按新签名块的大小调整核心目录偏移
                int x = (int) ((Long) zipChannel.centralDirSection.getSecond() - (lv2base - newApkAigningBlock.remaining()));
                byte[] headBytes = new byte[]{(byte) x, (byte) (x >> 8), (byte) (x >> 16), (byte) (x >>> 24)};
                messageDigest.update(headBytes);
                lv1flag = true;
                // The original four offset bytes are skipped so they never reach the digest.
                apk.skipBytes(4);
                pos += 4;
            }

            int size;
            // The read is clamped to end exactly at the head's end; with lv1base 5904 and pos 0,
            // size becomes 5904.
            if (!lv2flag && ((pos + 8192) > lv1base)) {
                size = (int) (lv1base - pos);
                lv2flag = true;
            } else if (!lv4flag && ((pos + 8192) > lv4base)) {
                size = (int) (lv4base - pos);
                lv4flag = true;
            } else {
                // Otherwise reads are a full 8192-byte buffer or whatever is left of the file.
                long read = (len - pos) > 8192 ? 8192 : (len - pos);
                size = (int) read;
            }

            int readSize = apk.read(buffer, 0, size);
            if (readSize == -1) {
                break;
            } else {
                pos += readSize;
                messageDigest.update(buffer, 0, readSize);
            }

        }
        apk.close();
        byte[] digest = messageDigest.digest();
        // The result is the hex form of the digest computed over the modified byte stream.
        return DigestHex.toHexString(digest);
    }

    /**
     * Reads exactly size bytes from offset into a little-endian buffer; readFully fails if the
     * file ends first.
     */
    private static ByteBuffer readRegion(RandomAccessFile file, long offset, int size) throws IOException {
        ByteBuffer result = ByteBuffer.allocate(size);
        result.order(ByteOrder.LITTLE_ENDIAN);
        file.seek(offset);
        file.readFully(result.array(), result.arrayOffset(), result.capacity());
        return result;
    }

    /**
     * 构建apk_signing_block
     */
    private static ByteBuffer buildSigningBlock(Map idValuePairs) {
        // A block with no pairs cannot be built, so an empty map is rejected.
        if (idValuePairs == null || idValuePairs.isEmpty()) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 145));
        }
        // 构建APK Signing Block
        long resultSize = 24; // size of uint64 + uint64 + 16b magic = 24
        // Layout: an 8-byte size, then for each pair an 8-byte length, a 4-byte ID and the value,
        // then an 8-byte size and a 16-byte magic. resultSize leaves out the leading size field;
        // one 100-byte value gives 24 + 112 = 136, and length 144.
        Set<Map.Entry<Integer, ByteBuffer>> pairs = idValuePairs.entrySet();
        for (Map.Entry<Integer, ByteBuffer> pair : pairs) {
            resultSize += 8 + 4 + pair.getValue().remaining();
        }
        int length = (int) (8 + resultSize);
        ByteBuffer resultBlock = ByteBuffer.allocate(length);
        resultBlock.order(ByteOrder.LITTLE_ENDIAN);
        resultBlock.putLong(resultSize);
        for (Map.Entry<Integer, ByteBuffer> pair : pairs) {
            ByteBuffer value = pair.getValue();
            int value_size = value.remaining();
            int pair_size = 4 + value_size;
            // A pair's length counts the ID plus the value but not itself, matching what
            // findIdValuePairs reads.
            resultBlock.putLong(pair_size);
            resultBlock.putInt(pair.getKey());
            // The value is copied from its backing array starting at its position, leaving the
            // source buffer's position unchanged.
            resultBlock.put(value.array(), value.arrayOffset() + value.position(), value_size);
        }
        resultBlock.putLong(resultSize);
        resultBlock.putLong(2334950737559900225L);
        resultBlock.putLong(3617552046287187010L);
        // Leftover space means the computed size and the written bytes disagree.
        if (resultBlock.remaining() > 0) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 46));
        }
        ((Buffer) resultBlock).flip();
        return resultBlock;
    }

    private static Map findIdValuePairs(ByteBuffer apkSigningBlock) throws ZipFormatException {
        // All lengths and IDs are read little-endian, so other byte orders are refused.
        if (apkSigningBlock.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 175));
        }
        // The leading 8-byte size and the trailing 24-byte footer are excluded, leaving only the
        // pair entries.
        ByteBuffer pairs = ByteBufferUtils.sliceFromTo(apkSigningBlock, 8, apkSigningBlock.capacity() - 24);

        Map result = new LinkedHashMap<>();
        int entryCount = 0;
        while (pairs.hasRemaining()) {
            entryCount++;
            // Each entry must at least hold its 8-byte length.
            if (pairs.remaining() < 8) {
                throw new ZipFormatException(HexDecryptUtils.decrypt(new byte[]{}, 211) + entryCount);
            }
            long lenLong = pairs.getLong();
            // A length below 4 cannot hold the ID; lengths above int range are rejected before the
            // cast.
            if ((lenLong < 4) || (lenLong > 2147483647)) {
                throw new ZipFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 54) + entryCount + HexDecryptUtils.decrypt(new byte[]{}, 53) + lenLong);
            }
            int len = (int) lenLong;
            // The end position is computed up front so the buffer lands exactly on the next entry,
            // however getByteBuffer moves it.
            int nextEntryPos = pairs.position() + len;
            if (len > pairs.remaining()) {
                throw new ZipFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 143) + entryCount + HexDecryptUtils.decrypt(new byte[]{}, 131) + len + Base64DecryptUtils.decrypt(new byte[]{}, 10) + pairs.remaining());
            }
            Integer id = pairs.getInt();
            ByteBuffer value = ByteBufferUtils.getByteBuffer(pairs, len - 4);
            // If an ID appears twice, the later value replaces the earlier one but keeps the first
            // insertion position.
            result.put(id, value);
            ((Buffer) pairs).position(nextEntryPos);
        }
        if (result.isEmpty()) {
            // A block that has no entries at all ends here with entryCount 0.
            throw new ZipFormatException(HexDecryptUtils.decrypt(new byte[]{}, 185) + entryCount);
        } else {
            return result;
        }
    }
}
