/*
 * Checks that LocationMonitor starts location updates only after the coarse location permission is
 * granted. It calls startUpdates twice on the same monitor, so the second call must check the
 * permission again rather than keep the first refusal.
 */
package app.location;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1's rule: location updates start only once the permission is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPermissionTest extends mobi.cylerix.gpstimecamera.AppTest {
    @Test
    public void updatesStartOnlyAfterLocationPermission() {
        Application app = RuntimeEnvironment.getApplication();
        LocationMonitor monitor = new LocationMonitor(app);
        monitor.startUpdates();
        assertFalse(monitor.getStarted());
        // Coarse permission alone is enough here; fine location is never granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        monitor.startUpdates();
        assertTrue(monitor.getStarted());
    }
}
