package app.flow;

/**
 * Marker values that are compared by reference.
 */
public abstract class Sentinels {
    /**
     * Compare with == only, because another instance with the same name will not match.
     */
    public static final media.MediaStoreHelper NULL_SENTINEL = new media.MediaStoreHelper("NULL", 7);
    public static final media.MediaStoreHelper UNINITIALIZED_SENTINEL = new media.MediaStoreHelper("UNINITIALIZED", 7);
}
