/*
 * A plain mutable record; the listener is untyped and may stay null.
 */
package app.ad;

/** One ad view session: id, its container and an optional listener. */
public class AdSession {
    public String id;
    public AdContainer adContainer;
    public Object listener;
}
