package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.sticker.NoLocationFragment;
import mobi.cylerix.gpstimecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 1 and 21 as far as they are built: location updates start only once the permission is
 * granted, and the no-location dialog shows its texts and closes on cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPermissionTest extends mobi.cylerix.gpstimecamera.AppTest {
    @Test
    public void updatesStartOnlyAfterLocationPermission() {
        Application app = RuntimeEnvironment.getApplication();
        LocationMonitor monitor = new LocationMonitor(app);
        monitor.startUpdates();
        assertFalse(monitor.getStarted());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        monitor.startUpdates();
        assertTrue(monitor.getStarted());
    }

    @Test
    public void noLocationDialogShowsAndCancels() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoLocationFragment dialog = new NoLocationFragment();
        dialog.show(activity.getSupportFragmentManager(), NoLocationFragment.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = dialog.requireView().findViewById(R.id.context);
        assertEquals(activity.getString(R.string.no_location_title), title.getText().toString());
        dialog.requireView().findViewById(R.id.target).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(NoLocationFragment.class.getName()));
    }
}
