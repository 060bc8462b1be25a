/*
 * Static pass-throughs, each calling one Notification builder setter and returning what it
 * returns, so calls can still be chained.
 */
package app.compat;

import android.app.Notification;
import android.widget.RemoteViews;

public abstract class NotificationBuilderCompat {

    /**
     * Sets whether the system may generate reply suggestions for this action.
     */
    public static Notification.Action.Builder allowDismiss(
            Notification.Action.Builder actionBuilder, boolean allowGeneratedReplies) {
        return actionBuilder.setAllowGeneratedReplies(allowGeneratedReplies);
    }

    /**
     * Stores the given texts as the notification's remote input history.
     */
    public static Notification.Builder enableDarkMode(
            Notification.Builder builder, CharSequence[] darkMode) {
        return builder.setRemoteInputHistory(darkMode);
    }

    /**
     * Sets the custom view for the expanded layout.
     */
    public static Notification.Builder addDisplayMode(Notification.Builder builder, RemoteViews displayMode) {
        return builder.setCustomBigContentView(displayMode);
    }

    /**
     * Sets the custom view for the collapsed layout.
     */
    public static Notification.Builder setStyle(Notification.Builder builder, RemoteViews style) {
        return builder.setCustomContentView(style);
    }

    /**
     * Sets the custom view for the heads-up layout.
     */
    public static Notification.Builder extendListener(Notification.Builder builder, RemoteViews listener) {
        return builder.setCustomHeadsUpContentView(listener);
    }
}
