/*
 * Robolectric tests that start the app as a user would and check premium gating and the first-run
 * intro result. start builds SplashActivity, takes the intent it launched, builds MainActivity
 * from that intent and then drains the main looper. idle moves the paused looper's clock forward
 * and runs whatever fell due. The premium test first shows the unpaid state resetting the
 * premium-only logo preferences and blocking the onboarding paywall's OK. It then delivers a
 * purchase through the customer info listener and checks that the same steps now take effect.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import app.editor.LocationPermissionFragment;
import app.editor2.SocialFragment;
import app.events.PageEvent;
import app.sticker.NoInternetDialog;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.EntitlementInfos;
import com.revenuecat.purchases.Purchases;
import editor.MainFragment;
import events.Screen;
import java.time.Duration;
import java.util.Collections;
import mobi.cylerix.gpstimecamera.R;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.presentation.ui.activities.SplashActivity;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 16 (premium, billing stand-ins unpaid) and 17 (onboarding result) from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest extends mobi.cylerix.gpstimecamera.AppTest {
    @Test
    public void unpaidStaysLockedUntilTestSetsPurchase() {
        Context app = RuntimeEnvironment.getApplication();
        // No active network, so once the purchase is in place the paywall's OK ends at the
        // no-internet dialog checked at the end.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        String logo = app.getString(R.string.key_weathershot_logo);
        String custom = app.getString(R.string.key_custom_logo_switcher);
        // Seeded opposite to what the unpaid state forces, so the asserts below prove the reset
        // ran. The in-memory values change at once even though apply writes to disk later.
        prefs.edit().putBoolean(logo, false).putBoolean(custom, true).apply();
        MainActivity main = start();

        // RevenueCat and Play Billing stand-ins answer unpaid: the premium logo settings are reset.
        assertTrue(main.lifecycleRegistrar.getInventoryLoaded());
        assertEquals(Long.valueOf(-1L), main.lifecycleRegistrar.getBillingExpiry().getValue());
        assertTrue(main.lifecycleRegistrar.getOwnedSkus().getValue().isEmpty());
        assertFalse(main.lifecycleRegistrar.isSubscriber());
        // Each default is the opposite of the expected value, so a missing key also fails the
        // assert.
        assertTrue(prefs.getBoolean(logo, false));
        assertFalse(prefs.getBoolean(custom, true));
        // The onboarding paywall's OK without a purchase goes no further (no network check 4 s later).
        main.onDialogResult(R.id.rc_on_boarding_premium_dialog, Activity.RESULT_OK, null);
        // Five seconds outlasts the four-second delay, so anything the OK scheduled has run before
        // the dialog lookup.
        idle(Duration.ofSeconds(5));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(NoInternetDialog.class.getName()));

        // The test's own purchase, as RevenueCat reports it to the app's listener.
        CustomerInfo bought = new CustomerInfo("buyer", new EntitlementInfos(
                Collections.singletonMap("premium", new EntitlementInfo("premium", true))));
        // Calls the listener the app registered on the shared instance, just as a purchase update
        // would.
        Purchases.getSharedInstance().getUpdatedCustomerInfoListener().onReceived(bought);
        assertTrue(main.lifecycleRegistrar.isSubscriber());
        // Clearing the logo flag and delivering the purchase again shows that a subscriber's
        // preferences are left as they are.
        prefs.edit().putBoolean(logo, false).apply();
        Purchases.getSharedInstance().getUpdatedCustomerInfoListener().onReceived(bought);
        assertFalse(prefs.getBoolean(logo, true));
        // The same OK now reaches the network check, which finds no network and shows the dialog
        // under its class name.
        main.onDialogResult(R.id.rc_on_boarding_premium_dialog, Activity.RESULT_OK, null);
        idle(Duration.ofSeconds(5));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(NoInternetDialog.class.getName()));
    }

    @Test
    public void firstRunIntroResultStoresFlagAndShowsCamera() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        MainActivity main = start();
        // Absent before the intro result, so the true value later proves the result wrote it.
        assertFalse(prefs.contains(MainFragment.MAIN_ON_BOARDING_DIALOG_DONE_KEY));
        // Opens the journal page through the event bus; idling runs the fragment transaction that
        // the event posts.
        EventBus.getDefault().post(new PageEvent(Screen.SOCIAL, false));
        idle(Duration.ZERO);
        assertNotNull(find(main.getSupportFragmentManager(), SocialFragment.class));

        // An OK from the intro dialog stores the flag and moves the page on to the location
        // permission request.
        main.onDialogResult(R.id.rc_intro_dialog, Activity.RESULT_OK, null);
        idle(Duration.ZERO);
        assertTrue(prefs.getBoolean(MainFragment.MAIN_ON_BOARDING_DIALOG_DONE_KEY, false));
        assertNotNull(find(main.getSupportFragmentManager(), LocationPermissionFragment.class));
    }

    private static MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The started intent keeps whatever extras the splash screen put on it, and setup runs the
        // activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle(Duration.ZERO);
        return main;
    }

    /**
     * idleFor runs tasks due within the duration, and the plain idle then runs anything those
     * tasks posted for now.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
