package app.index;

/**
 * Where an ELF file's program header table stands: byte order, table offset and entry size.
 */
public class ProgramHeaderTable {
    public final boolean bigEndian;
    public final long base;
    public final int stride;

    public ProgramHeaderTable(boolean bigEndian, long base, int stride) {
        this.bigEndian = bigEndian;
        this.base = base;
        this.stride = stride;
    }
}
