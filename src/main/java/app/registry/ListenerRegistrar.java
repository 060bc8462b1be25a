/*
 * One registration method; how listeners are kept is left to implementers.
 */
package app.registry;

import app.listener.ProviderListener;

/** A provider source that tells listeners when its component becomes available. */
public interface ListenerRegistrar {
    void addListener(ProviderListener listener);
}
