package editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import app.editor2.SocialFragment;
import app.events.PageEvent;
import app.model.PictureDetailsEntity;
import events.Screen;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import mobi.cylerix.gpstimecamera.R;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

/** Job 10: a captured photo opened in the editor from the journal is saved as a new picture and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends mobi.cylerix.gpstimecamera.AppTest {
    @Test
    public void saveWritesComposedPictureRecordsItAndShares() throws Exception {
        MainActivity main = CaptureTest.start(Manifest.permission.CAMERA);
        CameraFragment camera = find(main.getSupportFragmentManager(), CameraFragment.class);
        CaptureTest.MediaStoreProvider media = Robolectric.setupContentProvider(CaptureTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        media.dir = Files.createTempDirectory("media").toFile();
        CaptureTest.capture(main, 64, 48);
        CaptureTest.awaitRows(camera, 1);

        // Journal -> the photo's menu -> edit opens the editor with the shot's overlays.
        EventBus.getDefault().post(new PageEvent(Screen.SOCIAL, false));
        idle();
        SocialFragment journal = find(main.getSupportFragmentManager(), SocialFragment.class);
        RecyclerView recycler = journal.requireView().findViewById(R.id.gallery_recycler);
        for (int i = 0; i < 50 && recycler.findViewHolderForAdapterPosition(1) == null; i++) { Thread.sleep(50); idle(); }
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_edit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SharePanelFragment share = find(main.getSupportFragmentManager(), SharePanelFragment.class);
        assertNotNull(share);

        // Save: the unpaid user is offered the rewarded ad first; with none to show the photo is merged and saved.
        shadowOf(main).clearNextStartedActivities();
        share.requireView().findViewById(R.id.merge_button).performClick();
        Intent chooser = null;
        for (int i = 0; i < 100 && (chooser = shadowOf(main).getNextStartedActivity()) == null; i++) { Thread.sleep(50); idle(); }
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri saved = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(2, media.rows.size());
        assertTrue(media.rows.containsKey(saved));

        // The saved picture is the composed shot (the overlay's burn-in is not checked: see README).
        Bitmap out = BitmapFactory.decodeFile(new File(media.dir, saved.getLastPathSegment()).getPath());
        assertNotNull(out);
        // The shot's media_details row records the composed picture as its share uri.
        PictureDetailsEntity row = null;
        for (int i = 0; i < 50 && (row == null || !saved.toString().equals(row.getShareImageUri())); i++) {
            Thread.sleep(50);
            row = CaptureTest.awaitRows(camera, 1).get(0);
        }
        assertEquals(saved.toString(), row.getShareImageUri());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
