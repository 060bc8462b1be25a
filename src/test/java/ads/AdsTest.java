package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import java.time.Duration;
import mobi.cylerix.gpstimecamera.R;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.presentation.ui.activities.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Issue 17: from the start a non-subscriber's banner is asked for; the stand-in's "no fill" is reported and the view stays. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends mobi.cylerix.gpstimecamera.AppTest {
    @Test
    public void startAsksForBannerAndReportsItsFailure() throws Exception {
        MobileAds.ASKED.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        await(() -> MobileAds.ASKED.contains("banner") && logged("ad_failed_to_load"));

        assertEquals("banner", MobileAds.ASKED.get(0));
        assertTrue(logged("ad_failed_to_load"));
        assertEquals(View.VISIBLE, ((AdView) main.findViewById(R.id.adView)).getVisibility());
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
