package app.session2;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

import org.json.JSONObject;

/**
 * The attribution SDK's instance. a() starts it: it keeps the app's configuration, opens the SQLite
 * events queue and queues the SESSION_START request there; the API client sends the queue later.
 */
public final class d1_2 {
    public static d1_2 instance;
    public final Context context;
    public final ti.c_2 config;
    public final EventDatabaseHelper events;
    public final ApiClient api;

    private d1_2(Context context, ti.c_2 config) {
        this.context = context;
        this.config = config;
        this.events = new EventDatabaseHelper(context, "singular-events.db", null, 1);
        this.api = new ApiClient();
    }

    /**
     * A failure to queue the session start is an IOException.
     */
    public static d1_2 a(Context context, ti.c_2 config) throws IOException {
        d1_2 sdk = new d1_2(context.getApplicationContext(), config);
        sdk.startSession(System.currentTimeMillis());
        instance = sdk;
        return sdk;
    }

    public void startSession(long timestamp) throws IOException {
        SQLiteDatabase db = null;
        try {
            JSONObject request = new JSONObject();
            request.put("type", "SESSION_START");
            request.put("timestamp", timestamp);
            ContentValues v = new ContentValues();
            v.put("value", request.toString());
            db = events.getWritableDatabase();
            if (db.insert("events", null, v) == -1L) {
                throw new IOException("Failed to queue the session start");
            }
        } catch (SQLException | org.json.JSONException x) {
            throw new IOException(x);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
