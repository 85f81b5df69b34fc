package app.index;

/**
 * One program header entry of an ELF file: its type, file offset, virtual address and size in memory.
 */
public abstract class ProgramHeader {
    public long kind;
    public long fileOffset;
    public long virtualAddress;
    public long size;
}
