/*
 * Wraps one FileInputStream and its channel. readInt uses positional channel reads, so it leaves
 * the file position alone and can read any offset in any order. close closes the stream and, with
 * it, the channel.
 */
package app.index;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads words of a file at given offsets.
 */
public class WordReader implements Closeable {

    private final FileInputStream input;
    private final FileChannel channel;

    public WordReader(File file) throws IOException {
        input = new FileInputStream(file);
        channel = input.getChannel();
    }

    /** Reads the unsigned 32-bit word at offset in the buffer's byte order. */
    public long readInt(ByteBuffer buffer, long offset) throws IOException {
        buffer.position(0);
        buffer.limit(4);
        long read = 0;
        // A positional read can return fewer bytes than asked for, so the loop repeats until 4
        // have arrived. Reaching end of file first throws EOFException.
        while (read < 4) {
            int count = channel.read(buffer, offset + read);
            if (count == -1) {
                throw new EOFException();
            }
            read += count;
        }
        buffer.position(0);
        // Masking with 0xFFFFFFFFL keeps the word unsigned. For example, the bytes FF FF FF FF
        // read as 4294967295, not -1.
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    @Override
    public void close() throws IOException {
        input.close();
    }
}
