/*
 * Holds the six-byte channel marker; the private constructor prevents instances.
 */
package com.xiaomi.gamecenter.channel.apkchannel;

/**
 * 写在 ZIP 注释末尾、标记其中带有渠道号的 6 个字节.
 */
public final class ChannelMagic {

    public static final byte[] MAGIC = {'M', 'I', 'C', 'H', 'N', 'L'};

    private ChannelMagic() {
    }
}
