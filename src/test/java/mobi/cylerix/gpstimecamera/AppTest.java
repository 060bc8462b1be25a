package mobi.cylerix.gpstimecamera;

import androidx.fragment.app.Fragment;
import app.editor2.SocialFragment;
import app.events.PageEvent;
import events.Screen;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.presentation.ui.activities.SplashActivity;
import org.robolectric.Robolectric;
import androidx.fragment.app.FragmentManager;
import android.os.Looper;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** Starts the app from its splash screen and opens the journal page; the activity is the fragment's. */
    protected static SocialFragment openJournal() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().post(new PageEvent(Screen.SOCIAL, false));
        shadowOf(Looper.getMainLooper()).idle();
        return find(main.getSupportFragmentManager(), SocialFragment.class);
    }

    /** Runs the main looper until the condition holds, for up to 5 s; fails if it never does. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(() -> "timed out", condition);
    }

    /** As waitFor(condition), failing with the message's text. */
    protected static void waitFor(Supplier<String> message, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        assertTrue(message.get(), condition.getAsBoolean());
    }

    @After
    public void clearDefaultEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
