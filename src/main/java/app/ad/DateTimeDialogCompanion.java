/*
 * A Runnable that carries a viewability check's kind, its container and whether the extra checks
 * apply, all three fixed at construction.
 */
package app.ad;

/** Measures a container's viewability (kind 0); advanced adds the OMID checks. Nothing is reported here. */
public class DateTimeDialogCompanion implements Runnable {
    public final int kind;
    public final AdContainer container;
    public final boolean advanced;

    public DateTimeDialogCompanion(int kind, AdContainer container, boolean advanced) {
        this.kind = kind;
        this.container = container;
        this.advanced = advanced;
    }

    @Override
    public void run() {
    }
}
