/*
 * Opens events.db at version 1 and creates one key-value table the first time it is opened. The
 * writable database is opened eagerly and kept in a field.
 */
package app.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The event manager's store: the events table of key and value rows; database is the open database. */
public final class EventDatabase extends SQLiteOpenHelper {
    public final Object database;

    public EventDatabase(Context context) {
        super(context, "events.db", null, 1);
        // Opening in the constructor runs onCreate on first use, so construction does disk work
        // and can throw if the database cannot be opened.
        this.database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // eventKey is the primary key, so a plain insert of an existing key fails.
        db.execSQL("CREATE TABLE events (eventKey TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
