/*
 * Holds an optional listener, null until set, to be told when the network connects.
 */
package app.session2;

/**
 * The SDK's runtime configuration; listener hears about connectivity changes.
 */
public final class SingularConfig {
    public interface Listener {
        void onNetworkConnected();
    }

    public Listener listener;
}
