package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import app.analytics.AnalyticsRegistry;
import app.billing2.BillingRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Mobile Ads (stand-in) never fills: a rewarded load through AdsManager ends in FailedToLoad. */
@RunWith(RobolectricTestRunner.class)
public class AdsNoAdTest {
    @Test
    public void rewardedLoadEndsWithNoAd() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        AdsManager ads = new AdsManager(context, new AnalyticsRegistry(), new BillingRepository(context));
        // Initialization runs on the IO dispatcher and completes on the main looper.
        for (int i = 0; i < 200 && !ads.initialized; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ads.initialized);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> events = new ArrayList<>();
        ads.loadRewarded2(activity, event -> { events.add(event); return Unit.INSTANCE; });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(LoadEvent.Requested, LoadEvent.FailedToLoad), events);
        assertNull(ads.rewardedAd);
        assertEquals(Boolean.FALSE, ads.hasAdsSupport.getValue());
    }
}
