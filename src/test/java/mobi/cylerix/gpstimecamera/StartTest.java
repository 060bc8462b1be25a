/*
 * Follows the first launch without location permission. The splash activity starts MainActivity,
 * which shows the location-permission page; its button requests fine and then coarse location.
 * Once both are granted and the result is delivered to the activity, the camera fragment must be
 * present. Each step idles the main looper so the fragment changes land before the next lookup.
 */
package mobi.cylerix.gpstimecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import app.editor.LocationPermissionFragment;
import editor.CameraFragment;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.presentation.ui.activities.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 1 from the app's start: splash, main screen, the location page without permission, whose button asks for it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    @Test
    public void startAsksForLocationThenShowsCamera() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash screen's only job here is to start MainActivity with that intent.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Without location permission, this page is what MainActivity shows first.
        LocationPermissionFragment asking = find(main.getSupportFragmentManager(), LocationPermissionFragment.class);
        assertNotNull(asking);

        tap(asking.requireView().findViewById(R.id.location_button));
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // Order matters: fine location first, then coarse.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked[1]);

        // The grant is recorded in the application so later permission checks pass. The result
        // callback is then invoked by hand, since granting does not deliver it; 0 in the results
        // is PackageManager.PERMISSION_GRANTED.
        shadowOf(main.getApplication()).grantPermissions(asked);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, asked, new int[] {0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(main.getSupportFragmentManager(), CameraFragment.class));
    }
}
