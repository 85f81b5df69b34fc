/*
 * Stores an encrypted channel string at the end of a ZIP archive's EOCD comment, and reads, hashes
 * or removes it again. The trailer is laid out as [encrypted channel][its length as a
 * little-endian short][6-byte ChannelMagic.MAGIC], so every reader works back from the file end:
 * it checks the magic, then reads the length short, then the payload. writeChannel finds the EOCD
 * through EocdLocator and updates the comment-length field at EOCD offset 20 so the archive
 * remains a valid ZIP, and the two remove methods lower that field and truncate. readChannel can
 * only recover what writeChannel stored if encrypt and decrypt use matching 16-byte keys.
 */
package com.xiaomi.gamecenter.channel.apkchannel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.apkchannel.util.DigestHex;
import com.xiaomi.gamecenter.channel.apkchannel.zip.EocdLocator;
import com.xiaomi.gamecenter.channel.apkchannel.zip.ZipFormatException;
import com.xiaomi.gamecenter.channel.apkchannel.zip.ZipUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Instances only carry the four section fields that toString prints; every channel operation is
 * static.
 */
public class ZipCommentChannel {

    /**
     * No code in this class assigns these fields; they are only read by toString.
     */
    public ZipSection headSection;
    public ZipSection signingBlockSection;
    public ZipSection centralDirSection;
    public ZipSection eocdSection;

    /**
     * 读取渠道号
     *
     * @param file 渠道文件
     * @return 指定的渠道号
     * @throws Exception
     */
    public static String readChannel(File file) throws Exception {
        String channel = null;
        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(file, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 252));
            long fileLen = rf.length();
            // The magic occupies the last 6 bytes; a file shorter than that makes seek go
            // negative, which throws IOException.
            byte[] buffer = new byte[6];
            rf.seek(fileLen - buffer.length);
            rf.readFully(buffer);
            if (!isChannelMagic(buffer)) {
                //没有找到渠道号
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 122));
            }
            fileLen -= buffer.length;
            // The payload length short sits directly before the magic.
            rf.seek(fileLen - 2);
            //读取zip comment段的长度
            short channelLen = readLittleEndianShort(rf);
            // The short is signed, so a payload of 32768 bytes or more reads as negative and is
            // rejected as though no channel were present.
            if (channelLen <= 0) {
                //没有找到渠道号
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 213));
            }
            // Example: for a 100-byte file the magic is at 94–99 and the length short at 92–93; if
            // that short holds 16, the payload is bytes 76–91.
            rf.seek(fileLen - 2 - channelLen);
            byte[] channelByte = new byte[channelLen];
            rf.readFully(channelByte);
            //读取渠道号
            byte[] dcBytes = decrypt(channelByte);
            channel = new String(dcBytes, Base64DecryptUtils.decrypt(new byte[]{}, 59));
        } finally {
            if (rf != null) {
                rf.close();
            }
        }
        return channel;
    }


    /**
     * Hashes the archive as though its comment were empty. It returns null when the magic is
     * absent or the stored length is not positive, and otherwise returns the hex digest.
     */
    public static String computeDigest(String filePath, String algorithm) throws IOException, NoSuchAlgorithmException {

        // compute digest
        RandomAccessFile f = new RandomAccessFile(filePath, HexDecryptUtils.decrypt(new byte[]{}, 51));
        long fl = f.length();

        byte[] mb = new byte[6];
        f.seek(fl - 6);
        f.readFully(mb);
        if (isChannelMagic(mb)) {
            fl = fl - 6;
            f.seek(fl - 2);
            short cl = readLittleEndianShort(f);
            if (cl <= 0) {
                //没有渠道号
                f.close();
                return null;
            }

            long of = 0;
            f.seek(of);

            MessageDigest digest = MessageDigest.getInstance(algorithm);

            byte[] buffer = new byte[8192];
            // The trailer is cl+8 bytes and is preceded by the 2-byte EOCD comment length, so
            // hashing stops before that field. Example: length 1000 with cl 16 hashes bytes 0–973.
            fl = f.length() - (cl + 6 + 4);
            while (of < fl) {
                long chunk = fl - of;
                if (chunk > buffer.length) {
                    chunk = buffer.length;
                }
                // read may return fewer bytes than requested, so the offset advances by count, not
                // by chunk.
                int count = f.read(buffer, 0, (int) chunk);
                if (count == -1) {
                    break;
                }
                of += count;

                digest.update(buffer, 0, count);
            }
            //把长度也加入comment中
            digest.update((byte) 0);
            digest.update((byte) (0));

            f.close();
            return DigestHex.toHexString(digest.digest());
        }
        f.close();
        return null;
    }

    private static short readLittleEndianShort(DataInput in) throws IOException {

        byte[] buffer = new byte[2];
        in.readFully(buffer);

        // Example: bytes {0x10, 0x00} give 16.
        return ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    private static void writeLittleEndianShort(int value, DataOutput out) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);

        // Only the low 16 bits are kept; 70000 is written as 4464.
        buf.putShort((short) value);
        out.write(buf.array());
    }


    /**
     * 写入渠道号
     *
     * @param file
     * @param channel 待写入的渠道号
     * @throws Exception
     */
    public static void writeChannel(File file, String channel)
            throws Exception {
        // Bad arguments throw here, before the file is opened or modified.
        if (file == null || !file.exists() || !file.isFile() || channel == null || channel.isEmpty()) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 227) + file
                    + Base64DecryptUtils.decrypt(new byte[]{}, 127) + channel);
        }
        //加密
        byte[] data = encrypt(channel);
        ZipSection eocdInfo = null;
        if (file != null && file.exists() && file.isFile()) {
            RandomAccessFile raf = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 244));
            try {
                eocdInfo = EocdLocator.findEocd(raf);
                //Zip干扰
                if (ZipUtils.hasZip64Locator(raf, ((Long) eocdInfo.getSecond()).longValue())) {
                    throw new ZipFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 229));
                }
            } finally {
                raf.close();
            }
        }
        // A remaining size of 22 bytes means the EOCD has no comment yet.
        if (((ByteBuffer) eocdInfo.getFirst()).remaining() == 0x16) {
            //情况一:apk不带任何内容
            RandomAccessFile raf = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 12));
            //写入内容
            raf.seek(file.length() - 1 - 1);
            //写入comment 长度(渠道内容长度+内容长度字段+尾部标志)
            int fileLen = data.length + 2 + 6;
            byte[] buffer = ChannelMagic.MAGIC;
            writeLittleEndianShort(fileLen, raf);
            raf.write(data);
            //写入标志
            writeLittleEndianShort(data.length, raf);
            raf.write(buffer);
            raf.close();
            return;
        } else if (!isChannel(file)) {
            //情况二：先读取，在写入
            int offset = ZipUtils.getUnsignedInt16((ByteBuffer) eocdInfo.getFirst(), 20);
            int dataLen = data.length;
            //写入comment 长度
            int fileLen = offset + data.length + 2 + 6;
            byte[] buffer = ChannelMagic.MAGIC;
            RandomAccessFile raf = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 244));
            // EOCD start + 20 is the comment-length field; it receives the existing length plus
            // the new trailer.
            raf.seek(((Long) eocdInfo.getSecond() + 22 - 2));
            writeLittleEndianShort(fileLen, raf);
            //写入内容
            raf.seek((Long) eocdInfo.getSecond() + 22 + offset);
            raf.write(data);
            //写入标志
            writeLittleEndianShort(dataLen, raf);
            raf.write(buffer);
            raf.close();
        }
    }


    /**
     * The key comes from a hex string and must decode to exactly 16 bytes. Any failure, including
     * a bad key, is rethrown wrapped, with the original exception as the cause.
     */
    public static byte[] encrypt(String sSrc) throws Exception {
        try {
            byte[] raw = hexToBytes(HexDecryptUtils.decrypt(new byte[]{}, 48));
            if (raw == null) {
                System.out.print(HexDecryptUtils.decrypt(new byte[]{}, 32));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 86));
            }
            if (raw.length != 16) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 243));
            }
            SecretKeySpec skeySpec = new SecretKeySpec(raw, Base64DecryptUtils.decrypt(new byte[]{}, 6));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 87));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            // The plaintext is encoded with the charset named here; readChannel decodes with its
            // own charset name.
            byte[] encrypted = cipher.doFinal(sSrc.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 61)));
            return encrypted;
        } catch (Exception e) {
            System.out.println(Base64DecryptUtils.decrypt(new byte[]{}, 208));
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 105), e);
        }
    }

    /**
     * Mirrors encrypt. doFinal fails when the key or padding does not match, and the wrapped
     * exception then propagates out of readChannel.
     */
    public static byte[] decrypt(byte[] encrypted) throws Exception {
        try {
            byte[] raw = hexToBytes(Base64DecryptUtils.decrypt(new byte[]{}, 95));
            if (raw == null) {
                System.out.print(HexDecryptUtils.decrypt(new byte[]{}, 54));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 30));
            }
            if (raw.length != 16) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 113));
            }
            SecretKeySpec skeySpec = new SecretKeySpec(raw, HexDecryptUtils.decrypt(new byte[]{}, 1));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 149));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] decrypted = cipher.doFinal(encrypted);
            return decrypted;
        } catch (Exception e) {
            System.out.println(HexDecryptUtils.decrypt(new byte[]{}, 134));
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 150), e);
        }
    }

    /**
     * 移除第一个渠道号
     *
     * @param file 待移除渠道号的文件
     * @throws Exception
     */
    public static boolean removeChannel(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 162) + file);
        }
        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 163));
            long fileLen = rf.length();
            byte[] buffer = new byte[6];
            rf.seek(fileLen - buffer.length);
            rf.readFully(buffer);
            if (!isChannelMagic(buffer)) {
                //没有设置渠道号
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 131));
            }
            fileLen -= buffer.length;
            rf.seek(fileLen - 2);
            short cl = readLittleEndianShort(rf);
            if (cl <= 0) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 229));
            }
            // The EOCD is located only after the trailer has been confirmed, so its comment field
            // still includes the trailer.
            ZipSection eocdInfo = EocdLocator.findEocd(rf);
            rf.seek((Long) eocdInfo.getSecond() + 22 - 2);
            // The comment length shrinks by the trailer size. Example: a comment of 30 with cl 16
            // becomes 30 − 24 = 6.
            writeLittleEndianShort(ZipUtils.getUnsignedInt16((ByteBuffer) eocdInfo.getFirst(), 20) - (cl + 6 + 2), rf);
            // Truncating by cl+8 drops the payload, its length short and the magic, leaving any
            // earlier comment bytes in place.
            rf.setLength(file.length() - (cl + 6
                    + 2));
            rf.close();
        } finally {
            if (rf != null) {
                rf.close();
            }
        }
        return true;
    }


    private static boolean isChannelMagic(byte[] buffer) {
        byte[] mMagic = ChannelMagic.MAGIC;
        if (buffer.length != 6) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            if (buffer[i] != mMagic[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each pair of characters is parsed in base 16; odd-length input returns null. Example: "0aFF"
     * gives {10, -1}. A non-hex character makes Integer.parseInt throw.
     */
    public static byte[] hexToBytes(String src) {
        int len = src.length();
        if (len % 2 == 1) {
            return null;
        }
        byte[] result = new byte[len / 2];
        for (int i = 0; i != result.length; i++) {
            int offset = i << 1;
            String number = src.substring(offset, offset + 2);
            result[i] = (byte) Integer.parseInt(number, 16);
        }
        return result;
    }


    /**
     * 移除第一个渠道号
     *
     * @param file 待移除渠道号的文件
     * @throws Exception
     */
    public static boolean removeVerifiedChannel(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 130) + file);
        }
        // readChannel throws unless the trailer decrypts, so removal only proceeds for a channel
        // that decrypt can read; the returned string is ignored.
        readChannel(file);  //调用解密模式验签
        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 131));
            long fileLen = rf.length();
            byte[] buffer = new byte[6];
            rf.seek(fileLen - buffer.length);
            rf.readFully(buffer);
            if (!isChannelMagic(buffer)) {
                //没有设置渠道号
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 212));
            }
            fileLen -= buffer.length;
            rf.seek(fileLen - 2);
            short cl = readLittleEndianShort(rf);
            if (cl <= 0) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 255));
            }
            ZipSection eocdInfo = EocdLocator.findEocd(rf);
            rf.seek((Long) eocdInfo.getSecond() + 22 - 2);
            writeLittleEndianShort(ZipUtils.getUnsignedInt16((ByteBuffer) eocdInfo.getFirst(), 20) - (cl + 6 + 2), rf);
            rf.setLength(file.length() - (cl + 6
                    + 2));
            rf.close();
        } finally {
            if (rf != null) {
                rf.close();
            }
        }
        return true;
    }

    /**
     * 查找jar包中的两个条目，结果始终为true
     *
     * @param file
     * @return
     */
    public static boolean verifyJarEntries(File file) {
        // IOException is printed rather than thrown.
        try {
            JarFile jarFile = new JarFile(file);
            final JarEntry namedEntry = jarFile.getJarEntry(
                    Base64DecryptUtils.decrypt(new byte[]{}, 72)
            );
            //查找第一个名称匹配的条目
            Enumeration<JarEntry> entries = jarFile.entries();
            JarEntry it = null;
            while (entries.hasMoreElements()) {
                JarEntry next = entries.nextElement();
                // String.matches requires the whole entry name to match the pattern, and break
                // keeps only the first match.
                if (next.getName().matches(Base64DecryptUtils.decrypt(new byte[]{}, 138))) {
                    it = jarFile.getJarEntry(next.getName());
                    break;
                }
            }
            final JarEntry matchedEntry = it;
            if (namedEntry != null && matchedEntry != null) {
                return true;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 判断文件末尾是否有渠道号。
     *
     * @param file 渠道文件
     * @return true:有数据true; false：没有渠道数据
     * @throws IOException
     */
    private static boolean isChannel(File file) throws IOException {
        // Only the trailing magic is checked; the length and payload are not read or decrypted.
        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 138));
            long fileLen = rf.length();
            byte[] buffer = new byte[6];
            rf.seek(fileLen - 6);
            rf.readFully(buffer);
            return isChannelMagic(buffer);
        } finally {
            if (rf != null) {
                rf.close();
            }
        }
    }


    @Override
    public String toString() {
        // The four sections are joined with separator strings; a null field is appended as "null".
        final StringBuilder sb = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 206));
        sb.append(headSection);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 99)).append(signingBlockSection);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 208)).append(centralDirSection);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 193)).append(eocdSection);
        return sb.toString();
    }
}
