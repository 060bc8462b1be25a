package sync;

/** The sync engine, as held by the nine-argument d_2. */
public interface SyncEngine {
}
