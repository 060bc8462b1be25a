// Stand-in for transport-runtime's SQLiteEventStore as merged into the app (shrunk name y7.j_2; the served class hides these members).
package y7;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import javax.inject.Provider;

public class j_2 {
    /** PROTOBUF_ENCODING. */
    public static final Encoding h = Encoding.of("proto");

    private final SQLiteDatabase db;
    /** Wall clock. */
    public final Clock c;
    /** Config. */
    public final a_2 f;
    /** Package name. */
    public final Provider<String> g;

    public j_2(SQLiteDatabase db, Clock wallClock, a_2 config, Provider<String> packageName) {
        this.db = db;
        this.c = wallClock;
        this.f = config;
        this.g = packageName;
    }

    /** getDb. */
    public SQLiteDatabase a() {
        // This returns the database given to the constructor, whereas the SDK opens it through its
        // schema manager and retries while it is locked.
        return db;
    }

    /** inTransaction. */
    public Object c(h_2 function) {
        SQLiteDatabase database = a();
        // This begins only once, so a locked database fails at once, whereas the SDK retries until
        // the config's critical-section timeout and then throws SynchronizationException.
        database.beginTransaction();
        try {
            Object result = function.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /** getTransportContextId: the row id of the context, or null when it has none yet. */
    public static Long b(SQLiteDatabase db, TransportContext transportContext) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        java.util.ArrayList<String> args = new java.util.ArrayList<>();
        args.add(transportContext.getBackendName());
        args.add(String.valueOf(PriorityMapping.toInt(transportContext.getPriority())));
        if (transportContext.getExtras() != null) {
            selection.append(" and extras = ?");
            args.add(android.util.Base64.encodeToString(transportContext.getExtras(), android.util.Base64.DEFAULT));
        } else {
            selection.append(" and extras is null");
        }
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, selection.toString(),
                args.toArray(new String[0]), null, null, null);
        return (Long) m(cursor, rows -> ((Cursor) rows).moveToNext() ? ((Cursor) rows).getLong(0) : null);
    }

    /** tryWithCursor. */
    public static Object m(Cursor cursor, h_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
