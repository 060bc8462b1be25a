/*
 * Subclasses supply process. flags is a single static value shared by all subclasses.
 */
package app.notification;

import android.content.Intent;

/** Handles an intent once the task it waited for has completed. */
public abstract class IntentProcessor {
    public static int flags;

    public abstract void process(Intent intent);
}
