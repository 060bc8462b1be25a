/*
 * Holds a holder object and a kind number, both fixed at construction.
 */
package app.listener;

/** Hears that a provider's component became available; kind 21 stores it in the holder's listener slot. */
public class ProviderListener {
    public final Object holder;
    public final int kind;

    public ProviderListener(Object holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }
}
