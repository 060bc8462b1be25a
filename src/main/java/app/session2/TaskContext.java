/*
 * Holds the request queue and the SDK instance. sendNext posts a CallbackTask with code 1 to the
 * worker's handler and returns at once, so the send runs later on the worker thread; the first
 * call also starts that thread.
 */
package app.session2;

import android.content.Context;

/** The SDK's API manager: the queue of serialized requests, sent one at a time on the SDK's worker. */
public final class TaskContext {
    public static final int TAG = 0;
    public final Context appContext;
    public final StringQueue queue;
    public final d1_2 sdk;

    public TaskContext(Context appContext, StringQueue queue, d1_2 sdk) {
        this.appContext = appContext;
        this.queue = queue;
        this.sdk = sdk;
    }

    /** Posts the send of the queue's head. */
    public void sendNext() {
        sdk.worker.getHandler().post(new CallbackTask(this, 1));
    }
}
