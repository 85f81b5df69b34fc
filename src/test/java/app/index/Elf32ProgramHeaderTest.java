/*
 * Builds a small ELF32 file in a temporary folder, in either byte order, and checks that
 * Elf32ProgramHeader reads the entry at a given index. It is given a WordReader over the file and
 * a ProgramHeaderTable holding the table's offset and entry size.
 */
package app.index;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** Program header entries of an ELF32 file built here, read where the header points. */
@RunWith(RobolectricTestRunner.class)
public class Elf32ProgramHeaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An ELF32 file: the 52-byte header (phoff 52, phentsize 32, phnum 2), then two program headers. */
    private File elf(ByteOrder order) throws Exception {
        // 52 header bytes plus two 32-byte entries make 116 bytes; any byte not written stays
        // zero.
        ByteBuffer bytes = ByteBuffer.allocate(52 + 2 * 32).order(order);
        // A relative put from position 0 writes the magic, class 1 for 32-bit, data encoding 2 for
        // big-endian or 1 for little-endian, and version 1.
        bytes.put(new byte[]{0x7f, 'E', 'L', 'F', 1, (byte) (order == ByteOrder.BIG_ENDIAN ? 2 : 1), 1});
        // Absolute puts leave the position alone; e_phoff at 0x1C, e_phentsize at 0x2A and e_phnum
        // at 0x2C follow the ELF32 header layout.
        bytes.putInt(0x1C, 52).putShort(0x2A, (short) 32).putShort(0x2C, (short) 2);
        // p_type, p_offset, p_vaddr, p_paddr, p_filesz, p_memsz, p_flags, p_align
        bytes.position(52);
        bytes.putInt(6).putInt(0x34).putInt(0x1034).putInt(0x1034).putInt(0x40).putInt(0x40).putInt(4).putInt(4);
        // The second entry's p_memsz has its top bit set, so reading it as a signed int would give
        // a negative size.
        bytes.putInt(2).putInt(0x2000).putInt(0x3000).putInt(0x3000).putInt(0x80).putInt(0xFFFFFFF0).putInt(6).putInt(4);
        File file = folder.newFile();
        Files.write(file.toPath(), bytes.array());
        return file;
    }

    @Test
    public void readsTheEntryAtItsIndex() throws Exception {
        try (WordReader reader = new WordReader(elf(ByteOrder.LITTLE_ENDIAN))) {
            // The flag is false for the little-endian file and true for the big-endian one; entry
            // i starts at 52 + i * 32, so index 1 reads from 84.
            ProgramHeaderTable header = new ProgramHeaderTable(false, 52, 32);
            Elf32ProgramHeader first = new Elf32ProgramHeader(reader, header, 0);
            Elf32ProgramHeader second = new Elf32ProgramHeader(reader, header, 1);

            assertEquals(6, first.kind);
            assertEquals(0x34, first.fileOffset);
            assertEquals(0x1034, first.virtualAddress);
            assertEquals(0x40, first.size);
            assertEquals(2, second.kind);
            assertEquals(0x2000, second.fileOffset);
            assertEquals(0x3000, second.virtualAddress);
            // size follows p_memsz, not p_filesz (0x80 here), and comes back unsigned as a long.
            assertEquals(0xFFFFFFF0L, second.size);
        }
    }

    @Test
    public void readsBigEndianEntries() throws Exception {
        try (WordReader reader = new WordReader(elf(ByteOrder.BIG_ENDIAN))) {
            Elf32ProgramHeader second = new Elf32ProgramHeader(reader, new ProgramHeaderTable(true, 52, 32), 1);

            assertEquals(2, second.kind);
            assertEquals(0x3000, second.virtualAddress);
        }
    }
}
