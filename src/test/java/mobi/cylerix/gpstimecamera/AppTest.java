package mobi.cylerix.gpstimecamera;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import java.lang.reflect.Field;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;

/**
 * Base of the Robolectric tests. MyApplication installs EventBus's default instance, which EventBus allows once per
 * process, while Robolectric creates the application anew for every test in the same JVM: each test clears it after.
 */
public abstract class AppTest {
    /** The first added fragment of that type in the manager or, depth first, in its fragments' child managers. */
    protected static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) return type.cast(fragment);
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    @After
    public void clearDefaultEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
