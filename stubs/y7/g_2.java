// Stand-in for a transport-runtime SQLiteEventStore row callback (shrunk name y7.g_2): records each expired event's source as dropped (MESSAGE_TOO_OLD).
package y7;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public class g_2 implements h_2 {
    private final j_2 store;
    private final int kind;

    public g_2(j_2 store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            long count = cursor.getInt(1);
            store.c(new com.applovin.impl.nv(logSource, count, LogEventDropped.Reason.MESSAGE_TOO_OLD));
        }
        return null;
    }
}
