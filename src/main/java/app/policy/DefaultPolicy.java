/*
 * Provides one shared DefaultPolicy instance; the class adds nothing to PolicyBase.
 */
package app.policy;

public final class DefaultPolicy extends PolicyBase {
    public static final DefaultPolicy INSTANCE = new DefaultPolicy();
}
