/*
 * An immutable frame record whose constructor unboxes its Long and Integer arguments, so a null
 * pc, offset or importance throws NullPointerException.
 */
package app.report;

/** One stack frame: program counter, symbol, file, offset and importance. */
public final class FrameSymbol {
    public final long pc;
    public final String symbol;
    public final String file;
    public final long offset;
    public final int importance;

    public FrameSymbol(Long pc, String symbol, String file, Long offset, Integer importance) {
        this.pc = pc;
        this.symbol = symbol;
        this.file = file;
        this.offset = offset;
        this.importance = importance;
    }
}
