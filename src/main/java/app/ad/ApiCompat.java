/*
 * Thin static wrappers around Android calls that exist only on newer API levels, so callers can
 * keep those calls in one class. Each method forwards to a single platform call and adds no checks
 * of its own. Two notification channel IDs appear as literals in both the lookup and the creation
 * methods, so a change to one ID must be made in every method that uses it.
 */
package app.ad;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.VibrationEffect;
import app.components.EventReceiver;
import receivers.ExportedReceiver;

public abstract class ApiCompat {
    
    public static NotificationChannel getFallbackChannel(NotificationManager manager) {
        return manager.getNotificationChannel("fcm_fallback_notification_channel");
    }
    
    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean require) {
        builder.setRequiresBatteryNotLow(require);
    }
    
    /**
     * The receiver overloads differ only by parameter type, and all pass RECEIVER_NOT_EXPORTED
     * except the ExportedReceiver one, so the static type at the call site decides whether other
     * apps can send to the receiver.
     */
    public static void registerLocalReceiver(Context context, broadcast.LocalReceiver localReceiver, IntentFilter intentFilter) {
        context.registerReceiver(localReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }
    
    public static void registerLocalReceiver(Context context, EventReceiver eventReceiver, IntentFilter intentFilter) {
        context.registerReceiver(eventReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }
    
    public static void registerExportedReceiver(Context context, ExportedReceiver exportedReceiver, IntentFilter intentFilter) {
        context.registerReceiver(exportedReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }
    
    public static void registerLocalReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }
    
    /**
     * Assigns the field directly with no range check, so the caller must pass valid color mode
     * bits.
     */
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }
    
    public static void hideBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }
    
    public static void clipOutArea(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }
    
    public static void setStorageNotLow(JobInfo.Builder builder, boolean require) {
        builder.setRequiresStorageNotLow(require);
    }
    
    public static NotificationChannel getChannel(NotificationManager manager) {
        return manager.getNotificationChannel("offline_notification_channel");
    }
    
    /**
     * The int argument is passed as the channel importance, despite its name.
     */
    public static NotificationChannel createOfflineChannel(int image) {
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", image);
    }
    
    public static NotificationChannel createFallbackChannel(String channelName) {
        // Creates the channel with a fixed importance of 3, while the visible name comes from the
        // caller.
        return new NotificationChannel("fcm_fallback_notification_channel", channelName, 3);
    }
    
    public static AudioFocusRequest.Builder createAudioFocusBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }
    
    /**
     * A 25 millisecond one-shot vibration at the device's default amplitude.
     */
    public static VibrationEffect createOneShotVibration() {
        return VibrationEffect.createOneShot(25, VibrationEffect.DEFAULT_AMPLITUDE);
    }
    
}
