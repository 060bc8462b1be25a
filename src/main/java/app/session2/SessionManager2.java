/*
 * Sets up shared session state: a SessionManager2 singleton, a configuration load, and a
 * CameraFragment2 event manager restored from the local events table. initialize assigns both
 * SessionManager2.instance and CameraFragment2.instance. Stored rows are gathered as key and value
 * pairs, and each value is parsed by EventParser into the manager's events map; a row that fails
 * is logged and skipped. The manager is then wrapped in a PhotoDetailFragment registered under a
 * fresh key, and a SenderTask starts on its own thread.
 */
package app.session2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.support.EventDatabase;
import java.util.concurrent.ConcurrentHashMap;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;


public final class SessionManager2 {
    public static SessionManager2 instance;
    public PermissionUtils dispatcher;
    public HashMap<String, PhotoDetailFragment> sessions;
    public DialogFragment session;
    public boolean initialized = false;
    public boolean resumed = false;
    public boolean paused = false;

    /**
     * Creates the shared instance, starts loading the configuration and restores the stored events.
     */
    public static void initialize(PermissionUtils dispatcher, PermissionUtils configLoader, DialogFragment sessionStorage, TimePickerListener contextUtils) {
        SessionManager2 sessionManager = new SessionManager2();
        HashMap<String, PhotoDetailFragment> map = new HashMap<>();
        sessionManager.sessions = map;
        sessionManager.initialized = false;
        sessionManager.resumed = false;
        sessionManager.paused = false;
        sessionManager.dispatcher = dispatcher;
        if (sessionStorage == null) {
            sessionStorage = new DialogFragment();
        }
        sessionManager.session = sessionStorage;
        // The instance is published before loadConfig, and the lines below read it back through
        // SessionManager2.instance.
        SessionManager2.instance = sessionManager;
        configLoader.loadConfig(new InitCallback(sessionManager, 0));
        // contextUtils.second supplies the context stored on the manager; first supplies the
        // context for the database and shared preferences.
        Context mainContext = ((d1_2) contextUtils.second).context;
        Context context = ((d1_2) contextUtils.first).context;
        final CheckedChangeHandler persistenceProvider = new CheckedChangeHandler();
        EventDatabase eventDatabase = persistenceProvider.database = new EventDatabase(context);
        persistenceProvider.context = context;
        JsonMessage primaryMessage = new JsonMessage(contextUtils);
        JsonMessage secondaryMessage = new JsonMessage(contextUtils);
        CameraFragment2 previous = CameraFragment2.instance;
        "init with persistence: ".concat(CheckedChangeHandler.class.getName());
        CameraFragment2 manager = new CameraFragment2();
        // Both locks allow one holder at a time and, being fair, grant access in arrival order.
        manager.primaryLock = new Semaphore(1, true);
        manager.secondaryLock = new Semaphore(1, true);
        manager.firstSetting = false;
        manager.secondSetting = false;
        manager.handlerKey = null;
        manager.specialKeys = new String[]{"ad_mediation_platform", "ad_currency", "pcc"};
        manager.events = new ConcurrentHashMap<>();
        manager.persistence = persistenceProvider;
        manager.primaryMessage = primaryMessage;
        manager.secondaryMessage = secondaryMessage;
        int defaultType = StringUtils.TYPE_DEFAULT;
        // The send id continues from shared preferences and starts at 0 when none is stored.
        manager.sendId = context.getSharedPreferences("batch_send_id", 0).getLong("sendId", 0L);
        SessionManager2.instance.session.settings.getClass();
        // Both settings end up false whatever the session holds; the getClass calls only require
        // session.settings to be non-null.
        manager.firstSetting = false;
        SessionManager2.instance.session.settings.getClass();
        manager.secondSetting = false;
        manager.context = mainContext;
        int persistenceType = CheckedChangeHandler.TYPE_DEFAULT;
        HashSet set = new HashSet<>();
        // A failing query is logged, and the manager starts with whatever rows were read before
        // the failure.
        try {
            Cursor cursor = ((SQLiteDatabase) eventDatabase.database).rawQuery("SELECT * FROM events", null);
            // An empty table skips the loop; moveToFirst is needed because a new cursor sits
            // before its first row.
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                do {
                    String eventKey = cursor.getString(cursor.getColumnIndex("eventKey"));
                    String value = cursor.getString(cursor.getColumnIndex("value"));
                    // The set drops rows whose key and value both repeat. Rows that share a key
                    // with different values both survive, and whichever one the iteration reaches
                    // last wins in the map.
                    set.add(new AbstractMap.SimpleEntry<>(eventKey, value));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.getMessage();
            StringUtils.logException(e);
        }
        set.size();
        set.size();
        Iterator iterator = set.iterator();
        ConcurrentHashMap events = manager.events;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            try {
                // ConcurrentHashMap rejects null keys and values, so a null eventKey throws here
                // and is logged like a parse failure.
                events.put(entry.getKey(), EventParser.parse((String) entry.getValue()));
            } catch (Exception e) {
                StringUtils.logException(e);
            }
        }
        events.size();
        SessionManager2 current = SessionManager2.instance;
        PhotoDetailFragment photoDetailFragment = new PhotoDetailFragment(manager);
        // resumed and initialized were set false above, so these branches act only if they were
        // changed after the instance was published.
        if (current.resumed) {
            photoDetailFragment.resume();
        }
        if (current.initialized) {
            // Removes the entry under the current CameraFragment2's handlerKey, which is read
            // before the new manager replaces it at the end.
            String previousKey = CameraFragment2.instance.handlerKey;
            SessionManager2.instance.sessions.remove(previousKey);
        }
        // Joining a random UUID with the current time in milliseconds keeps keys from repeated
        // initializations distinct.
        String key = UUID.randomUUID().toString() + "_" + System.currentTimeMillis();
        current.sessions.put(key, photoDetailFragment);
        manager.handlerKey = key;
        // The manager is published only after its events map and handler key are set.
        CameraFragment2.instance = manager;
        Executors.newSingleThreadExecutor().execute(new SenderTask(manager, 1));
    }
}
