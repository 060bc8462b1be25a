/*
 * Each handler owns a freshly made session store, separate from the one AdSessionController makes.
 */
package app.ad;

import app.ui2.SessionStore;

/** Handles the controller's container messages for a session store. */
public class AdContainerHandler {
    public SessionStore sessionStore = new SessionStore();
}
