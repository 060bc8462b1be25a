/*
 * Shared helpers for the Robolectric tests. find walks nested fragment managers; openJournal goes
 * from the splash screen to the journal page. tap checks that a view is shown, large enough and
 * not covered, then sends it real touch events, using topmost and hasTouchListener for the cover
 * check. journalCell and waitFor poll the main looper until the journal's loads have settled.
 * After every test, the default EventBus is reset by reflection.
 */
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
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
        // The search is depth-first and checks a fragment before its children, so a matching
        // parent wins over a match nested inside it. A fragment that is not added is skipped, but
        // its children are still searched.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) return type.cast(fragment);
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        // Returns null when no added fragment of that type exists anywhere in the tree.
        return null;
    }

    /** Starts the app from its splash screen and opens the journal page; the activity is the fragment's. */
    protected static SocialFragment openJournal() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Main is built from the exact intent the splash activity started, so it gets whatever
        // extras splash put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Work posted during setup is run first, so the page event is handled by a fully created
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().post(new PageEvent(Screen.SOCIAL, false));
        shadowOf(Looper.getMainLooper()).idle();
        return find(main.getSupportFragmentManager(), SocialFragment.class);
    }

    /**
     * A user's tap: fails unless the view is shown, at least 24 dp each way, and the topmost view under its centre that
     * takes touches (clickable or listening, or the view itself) is it or inside it; then sends a touch down and up at
     * that centre through its window and runs the main looper for the pressed state's time.
     */
    protected static void tap(View view) {
        tap(view, 0, 0);
    }

    /** As tap(view), at (dx, dy) px from the view's centre. */
    protected static void tap(View view, float dx, float dy) {
        // Pending layout and posted work run first, so visibility, size and position are current.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(name(view) + " is not shown", view.isShown());
        // The 24 dp floor scales with density: at density 2 a view needs at least 48x48 px.
        float dp = view.getResources().getDisplayMetrics().density;
        assertTrue(name(view) + " is " + view.getWidth() + "x" + view.getHeight() + " px",
                view.getWidth() >= 24 * dp && view.getHeight() >= 24 * dp);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre plus the offset, in window coordinates, matching the coordinates dispatched
        // to the root.
        float x = at[0] + view.getWidth() / 2f + dx, y = at[1] + view.getHeight() / 2f + dy;
        View root = view.getRootView();
        View top = topmost(root, x, y, view);
        // Walks up from the hit view. Reaching the target passes; running out of View parents
        // first means something else covers it. If nothing takes touches at that point, top is
        // null and the assertion reports "nothing".
        for (View v = top; ; v = (View) v.getParent()) {
            if (v == view) break;
            assertTrue(name(top) + " lies over " + name(view), v != null && v.getParent() instanceof View);
        }
        long now = SystemClock.uptimeMillis();
        // Both events share one down time; the up is stamped 50 ms later, as a real press would
        // be.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        // The looper runs between down and up so the press is handled before the release arrives.
        shadowOf(Looper.getMainLooper()).idle();
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // A list runs a row's click once its pressed state has shown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
    }

    /**
     * Returns the deepest view under (x, y) that would take the touch. Views that are not VISIBLE,
     * or whose half-open bounds miss the point, give null. Children are sorted by Z and tried from
     * the last, so the highest Z (and, among equal Z, the later child) is tried first. A child
     * that takes no touches returns null and does not block the siblings beneath it. A group
     * counts itself only when it is the target, is clickable or long-clickable, or has a touch
     * listener.
     */
    private static View topmost(View v, float x, float y, View target) {
        if (v.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
        if (v instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) children.add(((ViewGroup) v).getChildAt(i));
            children.sort(Comparator.comparingDouble(View::getZ));
            for (int i = children.size() - 1; i >= 0; i--) {
                View hit = topmost(children.get(i), x, y, target);
                if (hit != null) return hit;
            }
        }
        return v == target || v.isClickable() || v.isLongClickable() || hasTouchListener(v) ? v : null;
    }

    /**
     * View exposes no getter for its touch listener, so the private listener-info holder is read
     * by reflection. A null holder means no listener was ever set. A reflection failure becomes an
     * AssertionError, so the calling test fails instead of guessing.
     */
    private static boolean hasTouchListener(View v) {
        try {
            Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Object listeners = info.get(v);
            if (listeners == null) return false;
            Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
            touch.setAccessible(true);
            return touch.get(listeners) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Used in failure messages: the simple class name, plus "#" and the resource entry name when
     * the view has an id.
     */
    private static String name(View v) {
        if (v == null) return "nothing";
        String id = v.getId() == View.NO_ID ? "" : "#" + v.getResources().getResourceEntryName(v.getId());
        return v.getClass().getSimpleName() + id;
    }

    /**
     * The journal list's cell at that position, scrolled into view as a user would, once the journal's own loads are
     * over (each rebuilds the list, and a tap on a cell whose list is rebuilt under it is lost).
     */
    protected static View journalCell(androidx.recyclerview.widget.RecyclerView recycler, int position) throws InterruptedException {
        // The fragment that owns the list is looked up from the view itself.
        SocialFragment journal = FragmentManager.findFragment(recycler);
        // The sticky journal-opened event must be consumed and no child job of the fragment's
        // lifecycle scope may still be active.
        waitFor(() -> EventBus.getDefault().getStickyEvent(app.model2.JournalOpenedEvent.class) == null
                && !kotlin.sequences.SequencesKt.any(kotlinx.coroutines.JobKt.getJob(
                        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(journal).getCoroutineContext()).getChildren(),
                        job -> job.isActive()));
        // Loads outside its scope (the refresh after a permission's grant runs on GlobalScope) are over when no
        // coroutine worker runs, twice 50 ms apart.
        for (int quiet = 0; quiet < 2; quiet++, Thread.sleep(50)) waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(
                t -> t.getName().startsWith("DefaultDispatcher-worker") && t.getState() == Thread.State.RUNNABLE)
                && shadowOf(Looper.getMainLooper()).isIdle());
        // Scrolling binds and lays out the cell. Without it, the holder for an off-screen position
        // is null.
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the condition holds, for up to 5 s; fails if it never does. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails with "timed out" when no message is given.
        waitFor(() -> "timed out", condition);
    }

    /** As waitFor(condition), failing with the message's text. */
    protected static void waitFor(Supplier<String> message, BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds, each idling the looper, testing the condition and then sleeping 50 ms:
        // about 5 s in all. The condition is tested once more after the last round, so a late
        // success still passes.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        assertTrue(message.get(), condition.getAsBoolean());
    }

    @After
    public void clearDefaultEventBus() throws Exception {
        // Clearing the static defaultInstance lets the next test's application install a fresh
        // bus.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
