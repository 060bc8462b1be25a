// Stand-in for transport-runtime's EventStoreConfig as merged into the app (shrunk name y7.a_2; the served class is package-private).
package y7;

public class a_2 {
    /** DEFAULT: 10 MB of storage, 80 KB per payload row. */
    public static final a_2 f = new a_2(10L * 1024 * 1024, 80 * 1024);

    /** Max storage size in bytes. */
    public final long a;
    /** Max payload bytes per row. */
    public final int e;

    /**
     * The SDK's config also holds load batch size, lock timeout and clean-up age.
     */
    public a_2(long maxStorageSizeInBytes, int maxBlobByteSizePerRow) {
        a = maxStorageSizeInBytes;
        e = maxBlobByteSizePerRow;
    }
}
