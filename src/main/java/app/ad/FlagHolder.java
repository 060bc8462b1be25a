/*
 * Plain holder of two flags and one untyped payload, with no logic.
 */
package app.ad;

public final class FlagHolder {
    public boolean active;
    public Object payload;
    public boolean ready;
}
