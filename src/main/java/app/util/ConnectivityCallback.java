/*
 * Fans one connectivity change out to the listeners kept in owner.extra. The set is copied while
 * holding the owner's monitor, and the callbacks run after that lock is released. A listener may
 * therefore change the set without disturbing the loop, and the lock is not held while listeners
 * run.
 */
package app.util;

import com.bumptech.glide.manager.ConnectivityMonitor;

import java.util.ArrayList;
import java.util.Set;

/**
 * Passes a connectivity change on to every listener registered with the owner (held in its
 * extra set), over a copy so listeners may unregister meanwhile.
 */
public final class ConnectivityCallback implements ConnectivityMonitor.ConnectivityListener {
    private final AppHelper owner;

    public ConnectivityCallback(AppHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        ArrayList<ConnectivityMonitor.ConnectivityListener> listeners;
        synchronized (owner) {
            // Unchecked cast: extra must hold a Set of listeners, or this throws
            // ClassCastException. Code that writes extra must take the same lock for this copy to
            // see a consistent set.
            listeners = new ArrayList<>((Set<ConnectivityMonitor.ConnectivityListener>) owner.extra);
        }
        for (ConnectivityMonitor.ConnectivityListener listener : listeners) {
            listener.onConnectivityChanged(isConnected);
        }
    }
}
