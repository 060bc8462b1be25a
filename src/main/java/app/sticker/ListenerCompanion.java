/*
 * Holds the single ListenerCompanion instance, exposed as DialogResultListener.Companion.
 */
package app.sticker;

public final class ListenerCompanion {

    public static final ListenerCompanion instance = new ListenerCompanion();
}
