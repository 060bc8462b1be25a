/*
 * Drives SettingsActivity's SettingsFragment under Robolectric and checks what its preferences
 * store and how the rest of the app reacts. The first test goes from SplashActivity to
 * MainActivity, opens Settings through the drawer and changes units and language. It then returns
 * RESULT_OK and expects MainActivity to be recreated, with German month names on the camera
 * overlay that shownDate reads. The other tests turn dark mode on and replay the application
 * start, grant a premium entitlement and pick an image size and format, and click the premium logo
 * switch as a non-subscriber.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import app.weather3.LocalWeather;
import com.google.android.material.navigation.NavigationView;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.EntitlementInfos;
import com.revenuecat.purchases.Purchases;
import editor.CameraFragment;
import editor.MainFragment;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import mobi.cylerix.commonandroid.preference.MySwitchPreference;
import mobi.cylerix.gpstimecamera.AppTest;
import mobi.cylerix.gpstimecamera.R;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.presentation.ui.activities.SettingsActivity;
import mobi.cylerix.photoweather.presentation.ui.activities.SplashActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 15: the drawer opens Settings; changed units and language are stored and recreate the main screen, whose camera
 * overlay then dates in the chosen language; dark mode "On" is dark now and after a restart; premium stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {
    @Rule
    public final LocalWeather weather = new LocalWeather();

    @Test
    public void drawerOpensSettingsAndChangedUnitsAndLanguageRecreateMain() {
        // Both location permissions are granted up front so MainActivity can take the simulated
        // fix below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        MainActivity main = mainController.get();
        // Runs pending main-looper work so MainActivity's fragments are attached before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // A known place: the language listener then reloads the place names and weather in that language.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.0);
        fix.setLongitude(20.0);
        fix.setTime(System.currentTimeMillis());
        // Delivered through the shadow LocationManager as a GPS fix stamped with the current time.
        shadowOf(main.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // Kept for the German check too, so both assertions format the same instant, once in
        // English and once in German.
        Date now = new Date();
        String shown = shownDate(main);
        // shown is passed as the failure message, so a failed check prints the date the overlay
        // actually shows.
        assertTrue(shown, shown.contains(new SimpleDateFormat("MMM", Locale.ENGLISH).format(now)));

        MainFragment mainFragment = find(main.getSupportFragmentManager(), MainFragment.class);
        NavigationView drawer = mainFragment.requireView().findViewById(R.id.navigation_view);
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0));
        // Settings is started for a result, and this recorded intent is what receiveResult later
        // hands back.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings_fragment");
        // Looked up by the key string resource; if the key does not match, units is null and the
        // next line throws.
        ListPreference units = fragment.findPreference(settings.getString(R.string.key_system_unit));
        assertTrue(units.isVisible());
        // What the list dialog does on a choice: ask the listener, then store the value.
        if (units.callChangeListener("1")) units.setValue("1");
        // The fragment's own settings object gives the SharedPreferences the value went to; "0" is
        // only the fallback when nothing was stored.
        SharedPreferences prefs = fragment.settings.getPreferences();
        assertEquals("1", prefs.getString(settings.getString(R.string.key_system_unit), "0"));
        ListPreference language = fragment.findPreference(settings.getString(R.string.key_app_language));
        if (language.callChangeListener("de")) language.setValue("de");
        // The summary shows the chosen entry's label, not its value "de".
        assertEquals("Deutsch", language.getSummary().toString());

        settings.onBackPressed();
        // Back from Settings must both set RESULT_OK and finish, which is the result main receives
        // next.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());

        // Delivers the result MainActivity asked for; the assertion then requires main to have
        // been recreated, so mainController now holds a new instance.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(main, mainController.get());
        // The recreated screen runs in the chosen language: the camera skin's date row uses German month names.
        shown = shownDate(mainController.get());
        assertTrue(shown, shown.contains(new SimpleDateFormat("MMM", Locale.GERMAN).format(now)));
    }

    /** The first row (date and time) of the camera page's sensor skin. */
    private static String shownDate(MainActivity main) {
        CameraFragment camera = find(main.getSupportFragmentManager(), CameraFragment.class);
        // Returns the text of the first sticker view that is a ViewGroup, in the map's key order,
        // or null when there is none.
        for (View view : camera.getStickerManager().getStickerByView().keySet()) {
            if (view instanceof ViewGroup) return ((TextView) view.findViewById(R.id.text_0)).getText().toString();
        }
        return null;
    }

    @Test
    public void darkModeOnIsDarkNowAndAfterRestart() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings_fragment");
        ListPreference dark = fragment.findPreference(settings.getString(R.string.key_dark_mode));
        // Finds the stored value behind the visible label "On" by matching the index in entries to
        // entry values, so the test does not depend on the value string itself.
        String on = dark.getEntryValues()[Arrays.asList(dark.getEntries()).indexOf("On")].toString();
        if (dark.callChangeListener(on)) dark.setValue(on);
        assertEquals("On", dark.getSummary().toString());
        // The change listener applies the night mode right away, before any restart.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // A restart: the application reads the stored choice again, and the main screen opens dark.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // Cleared before Application.onCreate runs a second time in the same process.
        clearDefaultEventBus();
        RuntimeEnvironment.getApplication().onCreate();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Only the night bits of uiMode are compared; the mask drops the UI mode type bits.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, main.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void subscribersImageSizeAndFormatChoicesAreWhatTheSaversRead() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The test's own purchase, as RevenueCat reports it to the app's listener.
        Purchases.getSharedInstance().getUpdatedCustomerInfoListener().onReceived(new CustomerInfo("buyer",
                new EntitlementInfos(Collections.singletonMap("premium", new EntitlementInfo("premium", true)))));
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings_fragment");
        // Each list opens for a subscriber; the third choice (Small, PNG) is tapped.
        for (int key : new int[] {R.string.key_image_sizing, R.string.key_format_and_quality}) {
            fragment.findPreference(settings.getString(key)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment list = (DialogFragment) settings.getSupportFragmentManager()
                    .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
            ((AlertDialog) list.requireDialog()).getListView().performItemClick(null, 2, 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // What SnapshotSaver/VideoSurfaceController and PreferenceReader read.
        assertEquals("1024", fragment.settings.getPreferences().getString("image_sizing_key", "2048"));
        assertEquals(-1, fragment.settings.getFormatQuality());
    }

    @Test
    public void premiumLogoSwitchStaysOnForNonSubscriber() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings_fragment");
        String key = settings.getString(R.string.key_weathershot_logo);
        MySwitchPreference logo = fragment.findPreference(key);

        // Clicks as a non-subscriber: unlike the subscriber test, no entitlement is granted here,
        // and the switch must stay checked.
        logo.performClick();
        assertTrue(logo.isChecked());
        // false is the fallback, so this passes only if true was actually stored.
        assertTrue(fragment.settings.getPreferences().getBoolean(key, false));
    }
}
