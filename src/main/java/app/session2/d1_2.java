/*
 * Creates the SDK's parts around one application context and wires them together: an events
 * database, a persistent queue over it, the API manager reading that queue, a lazily started
 * worker thread and the session tracker. a() publishes the new instance in the static field and
 * queues the session start. logEvent adds event requests to the same queue as serialized strings.
 * Sending happens only when the API manager posts to the worker.
 */
package app.session2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;

import config.ActivityModule;

/**
 * The attribution SDK's instance. a() starts it: it keeps the app's configuration, opens the SQLite
 * events queue (PersistentQueue over EventStore) and queues the SESSION_START request there; the API
 * manager sends the queue later, on the SDK's worker thread.
 */
public final class d1_2 {
    public static d1_2 instance;
    public final Context context;
    public final ti.c_2 config;
    public final EventDatabaseHelper events;
    public final ApiClient api;
    public final PersistentQueue queue;
    public final TaskContext apiManager;
    public final Worker worker;
    public final SessionTracker session;
    public final Params params = new Params();
    public final ActivityModule module = new ActivityModule();
    public boolean enabled = true;

    /**
     * Order matters here. The queue's store needs the events database, and the API manager takes
     * the finished queue, so events and queue are built before them.
     */
    private d1_2(Context context, ti.c_2 config) {
        this.context = context;
        this.config = config;
        // The database name and version 1 are fixed, so every instance opens the same file.
        this.events = new EventDatabaseHelper(context, "singular-events.db", null, 1);
        this.api = new ApiClient();
        this.queue = new PersistentQueue();
        this.queue.store = new EventStore(events, 0);
        this.apiManager = new TaskContext(context, queue, this);
        this.worker = new Worker();
        this.session = new SessionTracker(this);
    }

    /**
     * A failure to queue the session start is an IOException.
     */
    public static d1_2 a(Context context, ti.c_2 config) throws IOException {
        // Keeps the application context, so the instance does not hold on to the caller's own
        // context.
        d1_2 sdk = new d1_2(context.getApplicationContext(), config);
        // Published before the session start is queued, so instance is already set even when a()
        // then throws.
        instance = sdk;
        // The start time doubles as the session id that the tracker later compares against.
        sdk.session.sessionId = System.currentTimeMillis();
        sdk.startSession(sdk.session.sessionId);
        return sdk;
    }

    public void startSession(long timestamp) throws IOException {
        // Each session start becomes one serialized request in the persistent queue. An
        // IOException from the queue goes to the caller.
        queue.add(new SessionParams(timestamp).serialize());
    }

    /** Queues an event request. */
    public void logEvent(RawEvent event) {
        // The name goes under "n" and the extra under "e". A queue failure is logged and the event
        // is dropped instead of being thrown to the caller.
        try {
            EventRequest request = new EventRequest(event.timestamp);
            request.put("n", event.name);
            request.put("e", event.extra);
            queue.add(request.serialize());
        } catch (IOException e) {
            StringUtils.logException(e);
        }
    }

    /** Device facts sent with the requests. */
    public static final class Params {
        public String fbAppAttribution;
    }

    /** The SDK's worker thread, started on first use. */
    public static final class Worker extends HandlerThread {
        private Handler handler;

        public Worker() {
            super("singular_sdk");
        }

        /**
         * Synchronized so that two first callers cannot both start the thread, which means start()
         * runs once. getLooper() waits until the thread's looper exists, so the Handler is bound
         * to the worker.
         */
        public synchronized Handler getHandler() {
            if (handler == null) {
                start();
                handler = new Handler(getLooper());
            }
            return handler;
        }
    }
}
