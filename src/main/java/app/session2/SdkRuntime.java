/*
 * current is a single static slot, and cacheWrites starts at zero for each instance.
 */
package app.session2;

/** The running SDK whose cache is written when an activity pauses; null until it starts. */
public final class SdkRuntime {
    public static SdkRuntime current;
    public int cacheWrites;
}
