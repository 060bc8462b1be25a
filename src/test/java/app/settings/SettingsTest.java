package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import com.google.android.material.navigation.NavigationView;
import editor.MainFragment;
import mobi.cylerix.commonandroid.preference.MySwitchPreference;
import mobi.cylerix.gpstimecamera.AppTest;
import mobi.cylerix.gpstimecamera.R;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.presentation.ui.activities.SettingsActivity;
import mobi.cylerix.photoweather.presentation.ui.activities.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Job 15: the drawer opens Settings; a changed setting is stored and recreates the main screen; premium stays locked. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {
    @Test
    public void drawerOpensSettingsAndChangedUnitsRecreateMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        MainActivity main = mainController.get();
        shadowOf(Looper.getMainLooper()).idle();

        MainFragment mainFragment = find(main.getSupportFragmentManager(), MainFragment.class);
        NavigationView drawer = mainFragment.requireView().findViewById(R.id.navigation_view);
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings_fragment");
        ListPreference units = fragment.findPreference(settings.getString(R.string.key_system_unit));
        assertTrue(units.isVisible());
        // What the list dialog does on a choice: ask the listener, then store the value.
        if (units.callChangeListener("1")) units.setValue("1");
        SharedPreferences prefs = fragment.settings.getPreferences();
        assertEquals("1", prefs.getString(settings.getString(R.string.key_system_unit), "0"));

        settings.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());

        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(main, mainController.get());
    }

    @Test
    public void premiumLogoSwitchStaysOnForNonSubscriber() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings_fragment");
        String key = settings.getString(R.string.key_weathershot_logo);
        MySwitchPreference logo = fragment.findPreference(key);

        logo.performClick();
        assertTrue(logo.isChecked());
        assertTrue(fragment.settings.getPreferences().getBoolean(key, false));
    }
}
