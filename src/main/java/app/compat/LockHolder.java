/*
 * Exposes one static final object that code can synchronize on.
 */
package app.compat;

public abstract class LockHolder {

    public static final Object LOCK = new Object();
}
