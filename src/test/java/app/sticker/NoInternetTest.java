/*
 * Every test starts from showNoLocation, which returns the activity's controller so a test can
 * still pause and resume it, and the private idle helper moves the paused main looper forward so
 * delayed work runs at a chosen point. The first test then waits out the network check, the second
 * resolves the settings intent, and the third restores location and checks that the dialog is
 * removed.
 */
package app.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.editor.LocationPermissionFragment;
import editor.CameraBottomPanelFragment;
import java.time.Duration;
import mobi.cylerix.gpstimecamera.R;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.presentation.ui.activities.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 21 from the app's start, offline: location is granted and the camera opens; the user then takes the
 * permission away and comes back, so the camera's hint check shows the no-location dialog; closing it makes
 * the activity check the network 4 s later, and with none the no-internet dialog shows. Its Settings button opens the
 * location settings. When location comes back instead, the dialog goes away.
 */
@RunWith(RobolectricTestRunner.class)
public class NoInternetTest extends mobi.cylerix.gpstimecamera.AppTest {
    /**
     * Fine and coarse location are granted, denied and reported together, so the permission state
     * seen by the app always changes as one unit.
     */
    private static final String[] LOCATION = {
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Test
    public void offlineWithoutLocationShowsNoLocationThenNoInternet() {
        MainActivity main = showNoLocation().get();
        tap(find(main.getSupportFragmentManager(), NoLocationFragment.class).requireView().findViewById(R.id.target));
        // The delayed network check runs only once the looper clock reaches its delay, so idling
        // for less would leave it queued and the lookup below would find nothing.
        idle(Duration.ofSeconds(4));

        // The lookup is by tag, so this finds the dialog only if it was added under its class
        // name.
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag(NoInternetDialog.class.getName());
        assertTrue(shown instanceof NoInternetDialog);
        assertTrue(((NoInternetDialog) shown).requireDialog().isShowing());
        TextView title = shown.requireView().findViewById(R.id.title);
        assertEquals(main.getString(R.string.no_internet_connection_title), title.getText().toString());
    }

    @Test
    public void noLocationSettingsButtonOpensLocationSettings() throws Exception {
        MainActivity main = showNoLocation().get();
        // The shadow package manager resolves nothing for an implicit intent unless an activity
        // with a matching filter is registered, so a settings screen is added here.
        Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        ComponentName screen = new ComponentName("com.android.settings", "LocationSettings");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(screen);
        IntentFilter filter = new IntentFilter(settings.getAction());
        // Implicit startActivity resolution adds CATEGORY_DEFAULT, so a filter without it would
        // not match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(screen, filter);
        // Clearing the queue makes the next started activity the one launched by the tap, not one
        // left from the setup in showNoLocation.
        shadowOf(main).clearNextStartedActivities();
        tap(find(main.getSupportFragmentManager(), NoLocationFragment.class).requireView().findViewById(R.id.callback));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // The settings button also dismisses the no-location dialog.
        assertNull(find(main.getSupportFragmentManager(), NoLocationFragment.class));
    }

    @Test
    public void noLocationDialogClosesWhenLocationReturns() {
        ActivityController<MainActivity> controller = showNoLocation();
        MainActivity main = controller.get();
        // The user grants location again and comes back; then the network location provider comes on.
        controller.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        controller.resume();
        idle(Duration.ZERO);
        // Granting the permission back and enabling the network provider are separate steps, and
        // the assertion comes only after both.
        shadowOf(main.getApplication().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        idle(Duration.ZERO);
        assertNull(find(main.getSupportFragmentManager(), NoLocationFragment.class));
    }

    /** Offline, location granted and the camera open; then the permission is taken away: the no-location dialog shows. */
    private static ActivityController<MainActivity> showNoLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes the app see no connection for the whole test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // MainActivity is built with the intent the splash started, so it gets the same action and
        // extras as a real launch.
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        idle(Duration.ZERO);
        tap(find(main.getSupportFragmentManager(), LocationPermissionFragment.class)
                .requireView().findViewById(R.id.location_button));
        shadowOf(app).grantPermissions(LOCATION);
        // Zero is PERMISSION_GRANTED, one result for each requested permission.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, LOCATION, new int[] {0, 0});
        idle(Duration.ZERO);
        assertNotNull(find(main.getSupportFragmentManager(), CameraBottomPanelFragment.class));

        controller.pause();
        shadowOf(app).denyPermissions(LOCATION);
        controller.resume();
        // Two seconds of clock time let delayed work posted on resume run before the dialog is
        // checked.
        idle(Duration.ofSeconds(2));
        assertNotNull(find(main.getSupportFragmentManager(), NoLocationFragment.class));
        return controller;
    }

    private static void idle(Duration duration) {
        // idleFor runs tasks that fall due while the clock advances, and idle then runs any tasks
        // those posted for the current time.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
