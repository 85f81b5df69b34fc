package app.index;

/**
 * One program header entry of an ELF file: its type, file offset, virtual address and size in memory.
 */
public abstract class AdDispatcher {
    public long kind;
    public long flags;
    public long reference;
    public long size;
}
