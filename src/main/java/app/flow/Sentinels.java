package app.flow;

/**
 * Marker values that are compared by reference.
 */
public abstract class Sentinels {
    /**
     * Compare with == only, because another instance with the same name will not match.
     */
    public static final symbols.Symbol NULL_SENTINEL = new symbols.Symbol("NULL", 7);
    public static final symbols.Symbol UNINITIALIZED_SENTINEL = new symbols.Symbol("UNINITIALIZED", 7);
}
