/*
 * Builds SplashActivity with the singular.api.url system property set, then checks the object read
 * from ti.a_2.a. It must be the same as d1_2.instance, take its base URL from the property, and
 * hold one stored event whose queued request parses as SessionParams. Running a CallbackTask on
 * its apiManager must then leave that same request at the head of the queue.
 */
package app.session2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import mobi.cylerix.photoweather.presentation.ui.activities.SplashActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SplashActivity's start of the attribution SDK: the session start is queued; a failed send keeps it queued. */
@RunWith(RobolectricTestRunner.class)
public class SessionStartTest extends mobi.cylerix.gpstimecamera.AppTest {
    /**
     * Cleared after each test so the property does not carry into later tests in the same JVM.
     */
    @After
    public void clearApiUrl() {
        System.clearProperty("singular.api.url");
    }

    @Test
    public void splashQueuesTheSessionStartAndKeepsItWhenTheSendFails() throws Exception {
        System.setProperty("singular.api.url", "https://127.0.0.1:9/api/v1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        d1_2 sdk = ti.a_2.a;
        assertSame(sdk, d1_2.instance);
        assertEquals("https://127.0.0.1:9/api/v1", sdk.api.baseUrl);
        assertEquals(1, EventStore.countEvents(sdk.events.getReadableDatabase()));
        String queued = sdk.queue.peek();
        assertTrue(ApiRequest.parse(queued) instanceof SessionParams);

        new CallbackTask(sdk.apiManager, 1).run();
        assertEquals(queued, sdk.queue.peek());
    }
}
