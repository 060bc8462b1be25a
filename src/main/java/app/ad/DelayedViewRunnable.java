/*
 * A mutable pairing of a request listener with its container, which starts null.
 */
package app.ad;

import app.listeners.AdRequestListener;

/** A pending ad view request: its listener and, once made, its container. */
public class DelayedViewRunnable {
    public AdRequestListener listener;
    public AdContainer container;
}
