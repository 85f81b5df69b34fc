/*
 * Checked exception EocdLocator throws for files that are too short or have no EOCD record.
 */
package com.xiaomi.gamecenter.channel.apkchannel.zip;

/**
 * 文件不是可处理的 ZIP/APK 格式.
 */
public class ZipFormatException extends Exception {

    public ZipFormatException(String message) {
        super(message);
    }
}
