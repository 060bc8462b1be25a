package store;

/** The app's local store, as held by the nine-argument d_2. */
public interface ActionType {
}
