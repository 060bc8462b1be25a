/*
 * Writes each message to Android's debug log, tagged with the source's simple class name, or
 * "Serializers" when the source is null.
 */
package app.serialization.registry;

import android.util.Log;

import logging.DebugLogger;

/**
 * One of the app's shared loggers (see Serializers); level tells them apart. Messages go to the
 * debug log under the source's class name.
 */
public final class SerializerEntry implements DebugLogger {
    public final int level;

    public SerializerEntry(int level) {
        this.level = level;
    }

    @Override
    public void debug(Object source, String message) {
        String tag = source == null ? "Serializers" : source.getClass().getSimpleName();
        Log.d(tag, message);
    }
}
