/*
 * Exposes the events table as a first-in, first-out string queue through the EventStore in store,
 * which must wrap an EventDatabaseHelper. add appends, peek reads the oldest value and remove
 * deletes it. Each method is synchronized on the queue.
 */
package app.session2;

import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

public final class PersistentQueue implements StringQueue {
    public static final int LOG_LEVEL = 0;
    public EventStore store;

    @Override
    public synchronized void add(String element) throws IOException {
        long result = this.store.insertEvent(element);
        if (result == -1L) {
            throw new IOException("Failed to add element = " + element);
        }
    }

    @Override
    public synchronized String peek() throws IOException {
        return this.store.readOldest();
    }

    @Override
    public synchronized void remove() throws IOException {
        SQLiteDatabase db = null;
        EventStore store = this.store;
        try {
            db = ((EventDatabaseHelper) store.target).getWritableDatabase();
            // removeOldest leaves the connection open, so it is closed here. On an empty table
            // nothing is deleted.
            EventStore.removeOldest(db);
        } finally {
            if (db != null) {
                db.close();
            }
        }

    }
}
