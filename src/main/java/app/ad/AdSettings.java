/*
 * Two mutable flags, both false until something sets them.
 */
package app.ad;

/** The app's ad settings: enabled once the network is configured; cached when kept from a last launch. */
public final class AdSettings {
    public boolean enabled;
    public boolean cached;
}
