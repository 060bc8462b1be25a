/*
 * Stores and trims string events in the events table, and also acts as a callback whose behaviour
 * depends on the kind and target it was built with. The static helpers count rows, find the
 * minimum id and delete the oldest row on a database the caller has opened. readOldest and
 * insertEvent open and close their own connection through an EventDatabaseHelper target. Each
 * callback method casts target to the type it needs: a UrlLoaderTask for licence responses, a
 * SessionManager2 for session events, and for task completion either a JobHolder (kind 0) or a
 * coroutine continuation.
 */
package app.session2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlinx.coroutines.CancellableContinuation;

import engine.Engine;
import engine.EngineJobCallback;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import jobs.Job;
import jobs.JobScheduler;

import kotlin.Result;
import kotlin.ResultKt;

import org.json.JSONException;
import org.json.JSONObject;

import work.JobHolder;

public final class EventStore implements SessionCallback, ResponseCallback, OnCompleteListener {

    /**
     * Returns the row count. COUNT yields one row, so moveToFirst succeeds even on an empty table.
     * SQL errors are rethrown as IOException, and the cursor is closed in every case.
     */
    public static long countEvents(SQLiteDatabase db) throws IOException {
        Cursor cursor = null;
        long events;
        try {
            cursor = db.rawQuery("SELECT COUNT(_id) FROM events", null);
            cursor.moveToFirst();
            events = cursor.getLong(0);
        } catch (SQLException x) {
            throw new IOException(x);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return events;
    }

    /**
     * Returns the smallest id, which belongs to the oldest event. On an empty table MIN yields
     * NULL, so callers must not assume a row with the returned id exists.
     */
    public static long getMinId(SQLiteDatabase db) throws IOException {
        Cursor cursor = null;
        long minId;
        try {
            cursor = db.rawQuery("SELECT MIN(_id) FROM events", null);
            cursor.moveToFirst();
            minId = cursor.getLong(0);
        } catch (SQLException x) {
            throw new IOException(x);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return minId;
    }

    /**
     * Logs an __FBInstall event that carries the attribution string from config.params. It returns
     * early when that string is empty, and a JSON error drops the event.
     */
    public static void sendAttribution(d1_2 config) {
        if (StringUtils.isEmpty(null)) {
            int x = SessionParams.LOG_LEVEL;
            return;
        }
        String fb_attribution = config.params.fbAppAttribution;
        if (StringUtils.isEmpty(fb_attribution)) {
            int x = SessionParams.LOG_LEVEL;
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("fb_app_attribution", fb_attribution);
            object.put("fb_app_ids", null);
            config.logEvent(new RawEvent("__FBInstall", object.toString()));
        } catch (JSONException e) {
            int i = SessionParams.LOG_LEVEL;
        }
    }

    /**
     * Reads and deletes the oldest row on the caller's open database and leaves that database
     * open. It returns the row's value, or null when no row matches the minimum id, as happens on
     * an empty table.
     */
    public static String removeOldest(SQLiteDatabase db) throws IOException {
        Cursor cursor = null;
        String event;
        try {
            long minId = getMinId(db);
            cursor = db.query("events", new String[]{"value"}, "_id = ?",
                    new String[]{String.valueOf(minId)}, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() == 0) {
                return null;
            }
            // The value is read before the delete, so it is captured while the row still exists.
            event = cursor.getString(cursor.getColumnIndex("value"));
            db.delete("events", "_id = ?", new String[]{String.valueOf(minId)});
        } catch (SQLException x) {
            throw new IOException(x);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return event;
    }

    /**
     * Returns the oldest value without deleting it, so it behaves like a peek. It opens a readable
     * connection through the helper target and closes it afterward. A null result means no row
     * matched.
     */
    public String readOldest() throws IOException {
        String event = null;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = ((EventDatabaseHelper) this.target).getReadableDatabase();
            long minId = getMinId(db);
            cursor = db.query("events", new String[]{"value"}, "_id = ?",
                    new String[]{String.valueOf(minId)}, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() == 0) {
                return null;
            }
            event = cursor.getString(0);
        } catch (SQLException x) {
            throw new IOException(x);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return event;
    }

    /**
     * Appends one event and returns its new row id, which is -1 when SQLiteDatabase.insert fails.
     */
    public long insertEvent(String value) throws IOException {
        SQLiteDatabase db = null;
        long insertId;
        try {
            ContentValues v = new ContentValues();
            v.put("value", value);
            db = ((EventDatabaseHelper) this.target).getWritableDatabase();
            insertId = db.insert("events", null, v);
            // The count is taken after the insert, so it includes the new row. With 10000 rows
            // stored, the insert makes 10001, the check passes and one oldest row is removed,
            // leaving 10000.
            long events = countEvents(db);
            // Keep the table bounded by dropping the oldest event.
            if (events > 10000L) {
                EventStore.removeOldest(db);
            }
        } catch (SQLException x) {
            throw new IOException(x);
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
        return insertId;
    }

    /**
     * Handles a licence check result through a UrlLoaderTask target. Its owner EventStore holds
     * the SessionParams whose counter limits retries. While counter is below 3, the listed codes
     * start a fresh UrlLoaderTask on a new thread with the same owner, payload and extra.
     * Otherwise the result is logged as a __LicensingStatus event through the payload.
     */
    public void onLicenseResponse(int responseCode, String signedData, String signature) {
        // Any exception, including an interrupted sleep or a JSON error, ends the call without
        // logging anything.
        try {
            // Retry later for these response codes.
            if ((responseCode == -1 || responseCode == 257 || responseCode == 4) && ((SessionParams) ((EventStore) ((UrlLoaderTask) this.target).owner).target).counter < 3) {
                // Blocks this thread for counter times 3000 ms. For example, counter 2 waits 6000 ms and
                // counter 0 retries at once.
                Thread.sleep(((SessionParams) ((EventStore) ((UrlLoaderTask) this.target).owner).target).counter * 3000);
                EventStore callback = (EventStore) ((UrlLoaderTask) this.target).owner;
                d1_2 tracker = (d1_2) ((UrlLoaderTask) this.target).payload;
                String value = (String) ((UrlLoaderTask) this.target).extra;
                Thread thread = new Thread(new UrlLoaderTask(0, callback, tracker, value));
                thread.start();
            } else {

                JSONObject object = new JSONObject();
                // The response code is stored as a string, so 4 becomes "4", next to the signed
                // data and signature.
                object.put("responseCode", String.valueOf(responseCode));
                object.put("signedData", signedData);
                object.put("signature", signature);
                String custom = "__LicensingStatus";

                RawEvent full = new RawEvent(custom, object.toString());
                ((d1_2) ((UrlLoaderTask) this.target).payload).logEvent(full);
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onError() {
        SessionManager2 manager = (SessionManager2) this.target;
        // Clears the initialized flag on the SessionManager2 target.
        manager.initialized = false;

        for( Map.Entry<String, PhotoDetailFragment> entry : manager.sessions.entrySet()){
            String key = CameraFragment2.instance.handlerKey;
            SessionManager2.instance.sessions.remove(key);
        }

    }

    @Override
    public void onLoaded(DialogFragment session) {
        // Marks the manager resumed and dispatches the session, then compares it with the stored
        // session before overwriting that one.
        SessionManager2 manager = ((SessionManager2) this.target);
        manager.resumed = true;
        manager.dispatcher.dispatch(session);
        // The comparison must come before the assignment below, or it would always see the same
        // session. Repeating the current session clears paused, and a different session sets it. A
        // null session throws here.
        if(session.equals(manager.session)){
            manager.paused = false;
        } else {
            manager.paused = true;
        }
        manager.session = session;

        Set<Map.Entry<String, PhotoDetailFragment>> set = manager.sessions.entrySet();

        Iterator<Map.Entry<String, PhotoDetailFragment>> iterator = set.iterator();

        // Every PhotoDetailFragment in the sessions map gets update() after the new session is
        // stored.
        while (iterator.hasNext()) {

            Map.Entry<String, PhotoDetailFragment> m = iterator.next();

            m.getValue().update();

        }
    }

    @Override
    public final void onComplete(Task task) {
        // Kind 0 completes a scheduled job, and every other kind resumes a coroutine continuation.
        switch (this.kind) {
            case 0:
                // The outcome is checked in the order error, cancellation, success, and each path
                // completes the job's own task with the matching result or exception.
                Exception exception = task.getException();
                if (exception != null) {
                    JobScheduler.LOG.log(2, ((Job) ((JobHolder) this.target).job).name.toUpperCase(), "- Finished with ERROR.", exception);
                    JobHolder holder = (JobHolder) this.target;
                    // Only jobs flagged reportExceptions forward the error to the engine. The
                    // failure is logged at level 2 either way.
                    if (((Job) holder.job).reportExceptions) {
                        Engine.handleException(((EngineJobCallback) ((JobScheduler) holder.scheduler).callback).engine, exception, false);
                    }
                    ((Job) ((JobHolder) this.target).job).task.trySetException(exception);
                } else if (task.isCanceled()) {
                    JobScheduler.LOG.log(1, ((Job) ((JobHolder) this.target).job).name.toUpperCase(), "- Finished because ABORTED.");
                    ((Job) ((JobHolder) this.target).job).task.trySetException(new CancellationException());
                } else {
                    JobScheduler.LOG.log(1, ((Job) ((JobHolder) this.target).job).name.toUpperCase(), "- Finished.");
                    ((Job) ((JobHolder) this.target).job).task.trySetResult(task.getResult());
                }
                // The scheduler is told the job finished whatever the outcome, and this happens
                // while holding the scheduler's lock.
                synchronized (((JobScheduler) ((JobHolder) this.target).scheduler).lock) {
                    JobScheduler.jobFinished((JobScheduler) ((JobHolder) this.target).scheduler, (Job) ((JobHolder) this.target).job);
                }
                return;
            default:

                // Maps the task onto the continuation. A cancelled task cancels it with no cause,
                // a failure resumes it with a Result failure wrapping the exception, and a success
                // resumes it with the raw result value.
                final CancellableContinuation continuation = (CancellableContinuation) this.target;
                Exception  exception2 = task.getException();
                if (exception2 == null) {
                    if (task.isCanceled()) {
                        continuation.cancel(null);
                    } else {
                        Object i = Result.Companion;
                        continuation.resumeWith(task.getResult());
                    }
                } else {
                    Object i2 = Result.Companion;
                    continuation.resumeWith(ResultKt.createFailure(exception2));
                }
        }

    }

    /**
     * Selects the branch taken in onComplete.
     */
    public final int kind;
    /**
     * Cast by each method to the type that method expects, so a mismatched target throws
     * ClassCastException.
     */
    public final Object target;

    public EventStore(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sets kind 4 for instances that wrap a UrlLoaderTask, which is the target onLicenseResponse
     * reads.
     */
    public EventStore(UrlLoaderTask target) {
        this.kind = 4;
        this.target = target;
    }

}
