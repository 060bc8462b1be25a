/*
 * Creates the SQLite schema for one events table, where each row pairs an autoincrementing id with
 * a text value. Version upgrades leave the schema unchanged.
 */
package app.session2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public final class EventDatabaseHelper extends SQLiteOpenHelper implements BaseColumns {
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising, so MIN(_id) picks the earliest inserted row still
        // stored.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,value TEXT )");

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public EventDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


}
