package app.session2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SplashActivity's start of the attribution SDK: the session start is queued, nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class SessionStartTest extends mobi.cylerix.gpstimecamera.AppTest {
    @Test
    public void startQueuesTheSessionStartWithoutNetwork() throws Exception {
        System.setProperty("singular.api.url", "http://127.0.0.1:9/api/v1");
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        d1_2 sdk = d1_2.a(activity, new ti.c_2("key", "secret"));
        assertSame(sdk, d1_2.instance);
        assertEquals("http://127.0.0.1:9/api/v1", sdk.api.baseUrl);
        SQLiteDatabase db = sdk.events.getReadableDatabase();
        try (android.database.Cursor c = db.rawQuery("SELECT value FROM events", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertTrue(c.getString(0).contains("SESSION_START"));
        } finally {
            db.close();
        }
    }
}
