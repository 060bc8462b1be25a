/*
 * Drives the main screen's navigation drawer under Robolectric. start builds SplashActivity,
 * launches MainActivity with the intent the splash started, and finds its MainFragment. tapDrawer
 * then fires a drawer menu item on that fragment, so each test calls start first to set the main
 * and mainFragment fields. The tests check the data sent to the feedback message center, the two
 * links in the privacy list, and the sign-out on back.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import apptentive.com.android.feedback.Apptentive;
import com.google.android.material.navigation.NavigationView;
import editor.MainFragment;
import java.util.Map;
import mobi.cylerix.gpstimecamera.AppTest;
import mobi.cylerix.gpstimecamera.R;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.presentation.ui.activities.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 18-20: the drawer's feedback, privacy and terms items; back in mode 0 signs out. */
@RunWith(RobolectricTestRunner.class)
public class DrawerLinksTest extends AppTest {
    private MainActivity main;
    private MainFragment mainFragment;

    private void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // Lets pending main-thread work, such as fragment transactions, finish before the fragment
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        mainFragment = find(main.getSupportFragmentManager(), MainFragment.class);
    }

    private void tapDrawer(int id) {
        NavigationView drawer = mainFragment.requireView().findViewById(R.id.navigation_view);
        // performIdentifierAction returns false when no item with this id is found and performed,
        // so a missing drawer item fails the test here.
        assertTrue(drawer.getMenu().performIdentifierAction(id, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackOpensMessageCenterWithDeviceData() throws Exception {
        start();
        // The app registers Apptentive on a background thread at its start.
        for (int i = 0; i < 100 && !Apptentive.registered; i++) Thread.sleep(50);
        // Cleared so the map read below can only come from this tap.
        Apptentive.messageCenterShownWith = null;
        tapDrawer(R.id.nav_feedback);

        Map<String, Object> data = Apptentive.messageCenterShownWith;
        // Nothing in this test sets up a subscription, a known location or a user id, hence false
        // and the "unknown" values below.
        assertEquals(false, data.get("subscriber"));
        assertEquals(mainFragment.networkManager.getConnected(), data.get("network available"));
        assertEquals(mainFragment.myLocationManager.getProviderEnabled(), data.get("location available"));
        assertEquals("unknown", data.get("location"));
        assertEquals("unknown", data.get("uid"));
    }

    @Test
    public void privacyAndTermsOpenTheirUrls() {
        start();
        tapDrawer(R.id.nav_privacy);
        // Child 1 of the dialog's list opens the privacy page and child 0 the terms page; each
        // choice gets its own tap on the drawer item.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(1));
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://company.example/priv/priv.html", privacy.getDataString());

        tapDrawer(R.id.nav_privacy);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(0));
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("http://company.example/priv/terms.html", terms.getDataString());
    }

    @Test
    public void backInModeZeroSignsOut() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // What a sign-in leaves in the session.
        app.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("access_token", "token").commit();
        start();
        assertEquals(0, main.mainViewModel.getMode());
        assertTrue(main.sessionStore.isSignedIn());

        // In mode 0, back signs out but keeps the activity open rather than finishing it.
        main.onBackPressed();
        assertFalse(main.sessionStore.isSignedIn());
        assertFalse(main.isFinishing());
    }
}
