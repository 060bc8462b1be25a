// Stand-in for transport-runtime's recordLogEventDropped step whose shrunk name landed in this package (not AppLovin's API).
package com.applovin.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public class nv implements y7.h_2 {
    private final String logSource;
    private final long count;
    private final LogEventDropped.Reason reason;

    public nv(String logSource, long count, LogEventDropped.Reason reason) {
        this.logSource = logSource;
        this.count = count;
        this.reason = reason;
    }

    /** Adds count to the (source, reason) row, creating it when missing. */
    @Override
    public Object apply(Object input) {
        SQLiteDatabase db = (SQLiteDatabase) input;
        String[] args = {logSource, Integer.toString(reason.getNumber())};
        Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
        boolean exists;
        try {
            exists = cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
        if (exists) {
            db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + " + count
                    + " WHERE log_source = ? AND reason = ?", args);
        } else {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("log_source", logSource);
            values.put("reason", reason.getNumber());
            values.put("events_dropped_count", count);
            db.insert("log_event_dropped", null, values);
        }
        return null;
    }
}
