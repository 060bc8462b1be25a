package app.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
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
 * the activity check the network 4 s later, and with none the no-internet dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
public class NoInternetTest extends mobi.cylerix.gpstimecamera.AppTest {
    private static final String[] LOCATION = {
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Test
    public void offlineWithoutLocationShowsNoLocationThenNoInternet() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        idle(Duration.ZERO);
        find(main.getSupportFragmentManager(), LocationPermissionFragment.class)
                .requireView().findViewById(R.id.location_button).performClick();
        shadowOf(app).grantPermissions(LOCATION);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, LOCATION, new int[] {0, 0});
        idle(Duration.ZERO);
        assertNotNull(find(main.getSupportFragmentManager(), CameraBottomPanelFragment.class));

        controller.pause();
        shadowOf(app).denyPermissions(LOCATION);
        controller.resume();
        idle(Duration.ofSeconds(2));
        NoLocationFragment noLocation = find(main.getSupportFragmentManager(), NoLocationFragment.class);
        assertNotNull(noLocation);
        noLocation.requireView().findViewById(R.id.target).performClick();
        idle(Duration.ofSeconds(4));

        Fragment shown = main.getSupportFragmentManager().findFragmentByTag(NoInternetDialog.class.getName());
        assertTrue(shown instanceof NoInternetDialog);
        assertTrue(((NoInternetDialog) shown).requireDialog().isShowing());
        TextView title = shown.requireView().findViewById(R.id.title);
        assertEquals(main.getString(R.string.no_internet_connection_title), title.getText().toString());
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
