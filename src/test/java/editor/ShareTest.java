/*
 * Runs one photo end to end through capture, the journal, the editor, a rewarded-ad refusal, a
 * subscriber's save and share, and a second save after the subscription ends. All of it works
 * against a MediaStore provider registered for the test, whose rows map and temporary dir are the
 * shared state every later assertion reads. The captured file is overwritten with a known column
 * pattern, so the saved picture can be checked pixel by pixel. The steps must run in this order:
 * each one relies on the rows, preferences and subscription state left by the one before.
 */
package editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import ads.LoadEvent;
import app.editor2.SocialFragment;
import app.sticker.SnapseedProgressDialog;
import app.events.PageEvent;
import app.model.PictureDetailsEntity;
import events.Screen;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.EntitlementInfos;
import com.revenuecat.purchases.Purchases;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import mobi.cylerix.gpstimecamera.R;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

/** Job 10: a captured photo opened in the editor from the journal is saved with its sticker burnt in and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends mobi.cylerix.gpstimecamera.AppTest {
    @Test
    public void saveWritesComposedPictureRecordsItAndShares() throws Exception {
        // Only the activity and the camera fragment found under it are kept; the fragment is what
        // awaitRows later reads the journal rows from.
        MainActivity main = CaptureTest.start(Manifest.permission.CAMERA);
        CameraFragment camera = find(main.getSupportFragmentManager(), CameraFragment.class);
        // Registering under MediaStore.AUTHORITY routes the app's media writes into this provider.
        // Setting dir makes each row's file live there, named by the uri's last path segment, as
        // the reads below rely on.
        CaptureTest.MediaStoreProvider media = Robolectric.setupContentProvider(CaptureTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        media.dir = Files.createTempDirectory("media").toFile();
        CaptureTest.capture(main, 2048, 2728);
        // Waits until the capture has produced exactly one row before its file is replaced.
        CaptureTest.awaitRows(camera, 1);
        // The shot on the device: black and white columns eight pixels wide (four once Small halves it), sharper than
        // the screen's preview shows them.
        Bitmap columns = Bitmap.createBitmap(2048, 2728, Bitmap.Config.ARGB_8888);
        // One pixel row serves every line: x/8%2 gives x=0..7 black, 8..15 white, and so on across
        // the 2048 columns.
        int[] line = new int[2048];
        for (int x = 0; x < 2048; x++) line[x] = x / 8 % 2 == 0 ? Color.BLACK : Color.WHITE;
        for (int y = 0; y < 2728; y++) columns.setPixels(line, 0, 2048, 0, y, 2048, 1);
        // The provider holds only the shot at this point, so the first key is its uri.
        Uri shot = media.rows.keySet().iterator().next();
        try (FileOutputStream out = new FileOutputStream(new File(media.dir, shot.getLastPathSegment()))) {
            // Quality 100 keeps the decoded columns close to pure black and white, within the
            // tolerance used further down.
            columns.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }

        // Journal -> the photo's menu -> edit opens the editor with the shot's overlays.
        EventBus.getDefault().post(new PageEvent(Screen.SOCIAL, false));
        // Runs the main looper for 100 ms so the journal page opened by the event is laid out
        // before its cell is tapped.
        idle();
        editFromJournal(main);
        SharePanelFragment share = find(main.getSupportFragmentManager(), SharePanelFragment.class);
        assertNotNull(share);

        // The shot's skin sticker (its time and place) is restored into the editor and laid out.
        EditorFragment editor = find(main.getSupportFragmentManager(), EditorFragment.class);
        // The first view in the sticker stack is the shot's skin. Its hit rect is in the parent
        // layer's coordinates, which is why output pixels are later scaled back by the layer's
        // size.
        View skin = editor.stickerManager.getViewStack().get(0);
        ViewGroup layer = (ViewGroup) skin.getParent();
        Rect area = new Rect();
        skin.getHitRect(area);
        assertTrue(area.toShortString(), area.width() > 0 && area.height() > 0);

        // A rewarded ad closed before its reward is earned stops the save: nothing is merged or written.
        RewardedAdHandler declined = new RewardedAdHandler(editor, new CreateShotRequest(0));
        // Requested then Dismissed, with no reward event between, is the path where the reward was
        // never earned.
        declined.invoke(LoadEvent.Requested);
        declined.invoke(LoadEvent.Dismissed);
        idle();
        // No progress dialog and still a single row show that neither the merge nor the write
        // began.
        assertNull(find(main.getSupportFragmentManager(), SnapseedProgressDialog.class));
        assertEquals(1, media.rows.size());

        // The test's own purchase; the subscriber's Settings choices Small and PNG (the lists' third values under their
        // keys) set the saved file's size and format.
        subscribed(true);
        // The file name is the app's default shared-preferences file, and commit writes
        // synchronously, so the choices are in place before the save reads them.
        main.getSharedPreferences(main.getPackageName() + "_preferences", 0).edit()
                .putString(main.getString(R.string.key_image_sizing), main.getResources().getStringArray(R.array.entry_values_image_sizing)[2])
                .putString(main.getString(R.string.key_format_and_quality), main.getResources().getStringArray(R.array.entry_values_format_and_quality)[2]).commit();
        // Save: the subscriber's photo is merged and saved without an ad.
        shadowOf(main).clearNextStartedActivities();
        tap(share.requireView().findViewById(R.id.merge_button));
        Intent chooser = null;
        // Polls for up to about 5 s (100 rounds of 50 ms plus looper idling), because the chooser
        // only appears once the save has finished.
        for (int i = 0; i < 100 && (chooser = shadowOf(main).getNextStartedActivity()) == null; i++) { Thread.sleep(50); idle(); }
        assertNotNull(chooser);
        // The chooser wraps the actual send intent in EXTRA_INTENT; the saved picture's uri is
        // that intent's stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri saved = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Two rows: the original shot plus the newly written picture.
        assertEquals(2, media.rows.size());
        assertTrue(media.rows.containsKey(saved));

        // The saved picture is the shot at its full size with the sticker burnt in: it keeps the shot's own columns
        // and differs from them only in the sticker's area.
        Bitmap out = BitmapFactory.decodeFile(new File(media.dir, saved.getLastPathSegment()).getPath());
        // Small halves the 2048x2728 shot (the decoder subsamples by powers of two while both sides stay at least 1024),
        // PNG writes PNG. Full width of that; the height is the editor frame's share of it.
        assertEquals(1024, out.getWidth());
        // The height follows the layer's aspect: for a layer of 1000x1332, 1024*1332/1000 =
        // 1363.97, and the result must be within 1 px of that.
        assertEquals(1024f * layer.getHeight() / layer.getWidth(), out.getHeight(), 1f);
        // A PNG file starts with one byte followed by the ASCII letters "PNG", so bytes 1 to 3
        // identify the format.
        assertEquals("PNG", new String(Files.readAllBytes(new File(media.dir, saved.getLastPathSegment()).toPath()), 1, 3));
        // These factors map an output pixel back to layer coordinates, where the sticker's hit
        // rect lives.
        float sx = out.getWidth() / (float) layer.getWidth(), sy = out.getHeight() / (float) layer.getHeight();
        int inside = 0, outside = 0;
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                // After halving, each column is 4 px wide: x=5 gives 5/4%2 = 1, so white (255) is
                // expected there.
                int p = out.getPixel(x, y), expected = x / 4 % 2 == 0 ? 0 : 255;
                // A pixel counts as the shot's own when its summed channel error is under 90; for
                // example (20,20,20) against black sums to 60 and is skipped.
                if (Math.abs(Color.red(p) - expected) + Math.abs(Color.green(p) - expected) + Math.abs(Color.blue(p) - expected) < 90) continue;
                // Every other pixel is a change, counted inside when its layer position falls
                // within the sticker's rect.
                if (area.contains((int) (x / sx), (int) (y / sy))) inside++; else outside++;
            }
        }
        // Some changed pixels inside show the sticker was burnt in; zero outside shows the rest of
        // the shot is untouched.
        assertTrue("overlay pixels " + inside, inside > 0);
        assertEquals(0, outside);

        // The shot's media_details row records the composed picture as its share uri.
        PictureDetailsEntity row = null;
        // Polls for up to 50 rounds of 50 ms, because the row's share uri is updated after the
        // chooser has already appeared.
        for (int i = 0; i < 50 && (row == null || !saved.toString().equals(row.getShareImageUri())); i++) {
            Thread.sleep(50);
            row = CaptureTest.awaitRows(camera, 1).get(0);
        }
        assertEquals(saved.toString(), row.getShareImageUri());

        // The save went back to the journal; its edit opens the shot again, and one tap on save writes one picture
        // and opens one chooser (no earlier editor left under the journal answers the tap too). The subscription has
        // ended (the test's own call): the rewarded ad is asked for first; with none to show the photo is saved.
        subscribed(false);
        // The second edit starts with the subscription off; the rewarded ad is requested first
        // and, with none to show, the save goes ahead.
        editFromJournal(main);
        shadowOf(main).clearNextStartedActivities();
        tap(find(main.getSupportFragmentManager(), SharePanelFragment.class).requireView().findViewById(R.id.merge_button));
        // This poll consumes the first started activity, the chooser. The assertion after the 2 s
        // idle then proves no second one followed from the same tap.
        for (int i = 0; i < 100 && shadowOf(main).getNextStartedActivity() == null; i++) { Thread.sleep(50); idle(); }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(main).getNextStartedActivity());
        // Three rows: exactly one more picture was written for that single tap.
        assertEquals(3, media.rows.size());
    }

    /** RevenueCat (stand-in) reports the customer's entitlements to the app's listener: premium active or none. */
    private static void subscribed(boolean premium) {
        // Calls the app's own listener directly, with either an active "premium" entitlement or an
        // empty entitlement map.
        Purchases.getSharedInstance().getUpdatedCustomerInfoListener().onReceived(new CustomerInfo("buyer", new EntitlementInfos(
                premium ? Collections.singletonMap("premium", new EntitlementInfo("premium", true)) : Collections.<String, EntitlementInfo>emptyMap())));
        // Lets the main looper deliver the change before the next step depends on it.
        idle();
    }

    /** The journal's first photo -> its menu -> edit. */
    private static void editFromJournal(MainActivity main) throws InterruptedException {
        RecyclerView recycler = find(main.getSupportFragmentManager(), SocialFragment.class).requireView().findViewById(R.id.gallery_recycler);
        // Position 1 is passed to journalCell as the journal's first photo.
        tap(journalCell(recycler, 1));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's item listener is invoked directly with the edit item, in place of a touch on
        // the menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_edit));
        // Two seconds of looper time let the editor and its share panel open before callers look
        // them up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Advances the main looper's clock by 100 ms, so delayed work posted within that window runs
     * too.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
