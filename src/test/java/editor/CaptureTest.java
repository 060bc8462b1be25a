package editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.media.db.LoadAllMediaKt;
import app.model.PictureDetailsEntity;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.engine.CameraBaseEngine;
import com.otaliastudios.cameraview.size.Size;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import mobi.cylerix.gpstimecamera.R;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.presentation.ui.activities.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Job 2: from the start with permissions granted, the capture button takes a photo that is saved with its details. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest extends mobi.cylerix.gpstimecamera.AppTest {
    @Test
    public void captureSavesPhotoFileAndDetailsRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CameraFragment camera = find(main.getSupportFragmentManager(), CameraFragment.class);
        CameraBottomPanelFragment bottom = find(main.getSupportFragmentManager(), CameraBottomPanelFragment.class);

        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        media.dir = Files.createTempDirectory("media").toFile();

        CameraLogger.setLogLevel(CameraLogger.LEVEL_INFO);
        bottom.requireView().findViewById(R.id.capture_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("TAKE PICTURE")));

        // The camera hands its JPEG to the engine's result listener, as its picture recorder does.
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF3366CC);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Constructor<PictureResult.Stub> make = PictureResult.Stub.class.getDeclaredConstructor();
        make.setAccessible(true);
        PictureResult.Stub stub = make.newInstance();
        stub.data = jpeg.toByteArray();
        stub.format = PictureFormat.JPEG;
        stub.size = new Size(64, 48);
        stub.facing = Facing.BACK;
        CameraView view = camera.requireView().findViewById(R.id.camera_view);
        Field engine = CameraView.class.getDeclaredField("mCameraEngine");
        engine.setAccessible(true);
        ((CameraBaseEngine) engine.get(view)).onPictureResult(stub, null);

        List<PictureDetailsEntity> rows = null;
        for (int i = 0; i < 50 && (rows == null || rows.isEmpty()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            rows = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> LoadAllMediaKt.loadAllMedia(camera.mediaRepository, c));
        }
        assertEquals(1, media.rows.size());
        Uri uri = media.rows.keySet().iterator().next();
        assertEquals(Integer.valueOf(0), media.rows.get(uri).getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        assertArrayEquals(stub.data, Files.readAllBytes(new File(media.dir, uri.getLastPathSegment()).toPath()));
        assertEquals(1, rows.size());
        PictureDetailsEntity row = rows.get(0);
        assertEquals(uri.toString(), row.getPath());
        assertEquals("image/jpeg", row.getMimeType());
        assertEquals(64, row.getWidth());
        assertEquals(48, row.getHeight());
        assertTrue(row.getStickerData(), row.getStickerData().contains("skinId"));
        assertNotNull(row.getThumbnail());
    }

    /** The device's media store, a system app that Robolectric lacks: each inserted item is a file in a folder. */
    public static class MediaStoreProvider extends ContentProvider {
        File dir;
        final Map<Uri, ContentValues> rows = new LinkedHashMap<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            Uri item = ContentUris.withAppendedId(uri, rows.size() + 1);
            rows.put(item, new ContentValues(values));
            return item;
        }

        @Override public int update(Uri uri, ContentValues values, String where, String[] args) {
            rows.get(uri).putAll(values);
            return 1;
        }

        @Override public String getType(Uri uri) { return rows.get(uri).getAsString(MediaStore.MediaColumns.MIME_TYPE); }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
        }

        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }

        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
