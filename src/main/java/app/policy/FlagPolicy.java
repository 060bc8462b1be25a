/*
 * Provides two constant FlagPolicy instances; the class declares no members.
 */
package app.policy;

public final class FlagPolicy extends FullScreenCallback {
    public static final FlagPolicy FLAG_ON = new FlagPolicy();
    public static final FlagPolicy FLAG_OFF = new FlagPolicy();
}
