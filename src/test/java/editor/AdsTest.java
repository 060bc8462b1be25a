/*
 * Follows the ad requests through one session: MobileAds.ASKED collects each request by type and
 * unit, and the log shows the banner's failure. A photo captured into a temporary media provider
 * gives the journal a cell to open in the editor and then save. ASKED is cleared at set points, so
 * each step sees only its own requests. await polls with real sleeps plus looper time, so work on
 * other threads can finish.
 */
package editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import app.editor2.SocialFragment;
import app.events.PageEvent;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import events.Screen;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import mobi.cylerix.gpstimecamera.R;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Ads on the no-fill stand-ins: from the start a non-subscriber's banner is asked for, its failure goes to the
 * firebase tracker and the banner view stays; the first editor open asks for an interstitial; saving asks for a rewarded ad.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest extends mobi.cylerix.gpstimecamera.AppTest {
    @Test
    public void bannerFromStartInterstitialOnEditorOpenRewardedOnSave() throws Exception {
        // ASKED is static and lasts beyond a single test, so it is emptied first.
        MobileAds.ASKED.clear();
        MainActivity main = CaptureTest.start(Manifest.permission.CAMERA);
        await(() -> MobileAds.ASKED.contains("banner") && logged("ad_failed_to_load"));
        assertTrue(MobileAds.ASKED.toString(), MobileAds.ASKED.contains("banner"));
        assertTrue(logged("ad_failed_to_load"));
        assertEquals(View.VISIBLE, ((AdView) main.findViewById(R.id.adView)).getVisibility());

        CameraFragment camera = find(main.getSupportFragmentManager(), CameraFragment.class);
        CaptureTest.MediaStoreProvider media = Robolectric.setupContentProvider(CaptureTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The provider writes into a fresh temporary directory, set before the capture.
        media.dir = Files.createTempDirectory("media").toFile();
        CaptureTest.capture(main, 64, 48);
        CaptureTest.awaitRows(camera, 1);

        // Journal -> the photo's menu -> edit: the editor's first open asks for an interstitial.
        String interstitial = "interstitial " + main.getString(R.string.unit_interstitial_id);
        EventBus.getDefault().post(new PageEvent(Screen.SOCIAL, false));
        idle();
        // Cleared after the journal opens, so only the editor's open can add the interstitial.
        MobileAds.ASKED.clear();
        RecyclerView recycler = find(main.getSupportFragmentManager(), SocialFragment.class)
                .requireView().findViewById(R.id.gallery_recycler);
        tap(journalCell(recycler, 1));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's listener is called directly with the edit item, as a tap on that item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_edit));
        await(() -> MobileAds.ASKED.contains(interstitial));
        // await gives up without failing after 50 rounds, so the check passes the request list as
        // its message.
        assertTrue(MobileAds.ASKED.toString(), MobileAds.ASKED.contains(interstitial));

        // Save by a user who has not bought: a rewarded ad is asked for first.
        String rewarded = "rewarded " + main.getString(R.string.unit_rewarded_id);
        SharePanelFragment share = find(main.getSupportFragmentManager(), SharePanelFragment.class);
        assertNotNull(share);
        tap(share.requireView().findViewById(R.id.merge_button));
        await(() -> MobileAds.ASKED.contains(rewarded));
        assertTrue(MobileAds.ASKED.toString(), MobileAds.ASKED.contains(rewarded));
    }

    private static boolean logged(String text) {
        // Matches any captured log message that contains the text, whatever its tag or level.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 50 rounds: about 5 s of real time and 5 s of looper time in all.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
    }
}
