/*
 * Reads one 32-bit ELF program header entry at table.base + index * table.stride, in the table's
 * byte order, through WordReader. The fields come from byte offsets 0 (type), 4 (file offset), 8
 * (virtual address) and 20 (memory size) of the entry.
 */
package app.index;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf32ProgramHeader extends ProgramHeader {
    public Elf32ProgramHeader(WordReader reader, ProgramHeaderTable table, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(table.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        long dataSize = 4;
        long offset = table.base + (index * table.stride);

        kind = reader.readInt(buffer, offset);
        fileOffset = reader.readInt(buffer, offset + dataSize);
        virtualAddress = reader.readInt(buffer, offset + dataSize * 2);
        size = reader.readInt(buffer, offset + 20);
    }
}
