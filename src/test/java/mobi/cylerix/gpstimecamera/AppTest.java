package mobi.cylerix.gpstimecamera;

import java.lang.reflect.Field;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;

/**
 * Base of the Robolectric tests. MyApplication installs EventBus's default instance, which EventBus allows once per
 * process, while Robolectric creates the application anew for every test in the same JVM: each test clears it after.
 */
public abstract class AppTest {
    @After
    public void clearDefaultEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
