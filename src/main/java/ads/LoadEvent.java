/*
 * Singleton events passed to the Function1 callbacks of the load methods; receivers compare them
 * by identity.
 */
package ads;

public final class LoadEvent extends AdLoadEvent {
    public static final LoadEvent Dismissed = new LoadEvent();
    public static final LoadEvent FailedToLoad = new LoadEvent();
    public static final LoadEvent Loaded = new LoadEvent();
    public static final LoadEvent Requested = new LoadEvent();
    public static final LoadEvent Idle = new LoadEvent();
}
