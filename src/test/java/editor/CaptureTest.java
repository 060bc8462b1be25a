/*
 * Drives the camera screen from app start under Robolectric: start() grants location plus any
 * extra permissions and follows SplashActivity into MainActivity. The tests then press the capture
 * button and hand synthetic JPEG frames straight to the CameraView's engine, reached through
 * reflection, as the camera would. Pictures the app saves go to MediaStoreProvider, which is
 * registered under the media store authority and keeps each item as a file in a temporary folder.
 * awaitRows polls the app's media repository until the details rows appear. The location fix, the
 * weather and the provider are all set up before the first capture, so the saved rows can be
 * compared with them.
 */
package editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.media.db.LoadAllMediaKt;
import app.model.PictureDetailsEntity;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.controls.Mode;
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
import mobi.cylerix.photoweather.viewmodels.DataViewModel;
import mobi.cylerix.photowheater.data.weather.models.WeatherDataCurrent;
import org.junit.Rule;
import org.junit.Test;
import app.weather3.LocalWeather;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Job 2: from the start with permissions granted, the capture button takes photos and a video that are saved with their details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest extends mobi.cylerix.gpstimecamera.AppTest {
    @Rule
    public final LocalWeather weather = new LocalWeather();

    @Test
    public void twoCapturesSaveTwoPhotoFilesAndDetailsRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(59.91);
        fix.setLongitude(10.75);
        fix.setTime(System.currentTimeMillis());
        // The shadow LocationManager returns this fix as the last known GPS location, and every
        // saved row, the video's included, must carry these coordinates.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Passing CAMERA on top of the location permissions lets the capture button take pictures
        // instead of asking for the permission, which is what
        // captureWithoutCameraPermissionAsksForIt checks.
        MainActivity main = start(Manifest.permission.CAMERA);
        CameraFragment camera = find(main.getSupportFragmentManager(), CameraFragment.class);
        // The place's weather, asked for as StartupTask does on a new fix.
        DataViewModel model = camera.getDataViewModel();
        model.fetchWeather(59.91, 10.75, "default");
        // Polls at most 50 times, 100 ms apart (about 5 s), running due main-looper tasks between
        // sleeps until the LiveData holds a value; if none arrives, the getCurrently call below
        // fails with a NullPointerException.
        for (int i = 0; i < 50 && model.getWeatherData().getValue() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        WeatherDataCurrent now = model.getWeatherData().getValue().getCurrently();
        // Registered under MediaStore.AUTHORITY so the app's inserts reach it; dir has to be set
        // before the first capture because openFile resolves every item's file inside it.
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        media.dir = Files.createTempDirectory("media").toFile();

        // At INFO level the camera library logs "TAKE PICTURE", which the next line looks for in
        // ShadowLog to prove the button reached the camera.
        CameraLogger.setLogLevel(CameraLogger.LEVEL_INFO);
        // The returned JPEG bytes are kept so the stored file can be compared byte for byte.
        byte[] first = capture(main, 640, 480);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("TAKE PICTURE")));
        // Waiting for the first row before the second capture makes sure that row exists before
        // the 32x24 picture is saved.
        awaitRows(camera, 1);
        capture(main, 32, 24);
        List<PictureDetailsEntity> rows = awaitRows(camera, 2);

        assertEquals(2, media.rows.size());
        // The LinkedHashMap keeps insertion order, so the first key is the first picture's item,
        // with id 1.
        Uri uri = media.rows.keySet().iterator().next();
        // IS_PENDING ends at 0 only if the app updated the item after writing it, since update
        // merges values into the inserted row.
        assertEquals(Integer.valueOf(0), media.rows.get(uri).getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        // The provider names each file after the item's id, so this reads exactly what the app
        // wrote for the first picture.
        assertArrayEquals(first, Files.readAllBytes(new File(media.dir, uri.getLastPathSegment()).toPath()));
        PictureDetailsEntity row = rows.get(0);
        assertEquals(uri.toString(), row.getPath());
        assertEquals("image/jpeg", row.getMimeType());
        assertEquals(640, row.getWidth());
        assertEquals(480, row.getHeight());
        // The tight tolerance holds because the coordinates come straight from the fix set above.
        assertEquals(59.91, row.getLatitude(), 1e-9);
        assertEquals(10.75, row.getLongitude(), 1e-9);
        assertEquals(now.getSummary(), row.getWeatherData().getSummary());
        assertEquals(now.getTemperature(), row.getWeatherData().getTemperature());
        // The sticker data is also the failure message, so a failing run shows what was saved.
        assertTrue(row.getStickerData(), row.getStickerData().contains("skinId"));
        // The camera's file stays the bare picture (above). The record's thumbnail is the frame with the overlay.
        assertOverlayOnFrame(camera, row.getThumbnail());
        assertEquals(32, rows.get(1).getWidth());
        ImageView preview = find(main.getSupportFragmentManager(), CameraBottomPanelFragment.class).requireView()
                .findViewById(R.id.last_photo_preview);
        // Waits up to 30 rounds of 100 ms, advancing the looper clock by the same amount each
        // time, for the bottom panel to show the last photo.
        for (int i = 0; i < 30 && preview.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(preview.getDrawable());

        // In video mode, with the microphone switched off, the capture starts a recording into the app's file.
        CameraView view = main.findViewById(R.id.camera_view);
        tap(main.findViewById(R.id.btn_audio));
        assertEquals(Audio.OFF, view.getAudio());
        Flash flash = view.getFlash();
        WhiteBalance balance = view.getWhiteBalance();
        tap(main.findViewById(R.id.btn_flash));
        tap(main.findViewById(R.id.btn_white_balance));
        // Flash and WhiteBalance are enums, so assertNotSame only passes if each tap moved to a
        // different value.
        assertNotSame(flash, view.getFlash());
        assertNotSame(balance, view.getWhiteBalance());
        // The mode switch changes the mode once its permissions are granted.
        tap(main.findViewById(R.id.btn_camera_mode));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // new int[n] is all zeros, which is PackageManager.PERMISSION_GRANTED for every permission
        // the mode switch asked for.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Mode.VIDEO, view.getMode());
        // pressCapture sleeps a second first, so this tap is not dropped by the button's
        // one-second debounce.
        pressCapture(main);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("TAKE VIDEO")));
        // The recording goes under the no-backup files folder, and exactly one file has to be
        // there after one press.
        File[] recorded = new File(app.getNoBackupFilesDir(), "Movies/TEMP").listFiles();
        assertEquals(1, recorded.length);
        // The recorder's start locks the orientation, hides the top panel and asks for a snapshot; the camera
        // hands it back as it does a picture, and it becomes the video's thumbnail, not a photo.
        engine(main).onVideoRecordingStart();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, main.getRequestedOrientation());
        assertTrue(find(main.getSupportFragmentManager(), CameraTopPanelFragment.class).isHidden());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("TAKE PICTURE SNAPSHOT")));
        PictureResult.Stub snapshot = picture(640, 480);
        // Marked as a snapshot, the result becomes the video's thumbnail; the later check that the
        // media store still holds two items shows no third photo was saved.
        snapshot.isSnapshot = true;
        engine(main).onPictureResult(snapshot, null);
        // Polls up to about 5 s until the fragment holds the snapshot's bitmap, before the
        // recording ends.
        for (int i = 0; i < 50 && camera.getLastBitmap() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        engine(main).onVideoRecordingEnd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(find(main.getSupportFragmentManager(), CameraTopPanelFragment.class).isVisible());
        // stub() calls the non-public no-arg constructor; only the fields the app reads here are
        // filled.
        VideoResult.Stub video = stub(VideoResult.Stub.class);
        video.file = recorded[0];
        video.facing = Facing.BACK;
        engine(main).onVideoResult(video, null);
        // The third row is the clip; its path is the file Uri of the recorded file and not a media
        // store item.
        PictureDetailsEntity clip = awaitRows(camera, 3).get(2);
        assertEquals(Uri.fromFile(recorded[0]).toString(), clip.getPath());
        assertEquals(59.91, clip.getLatitude(), 1e-9);
        assertEquals(10.75, clip.getLongitude(), 1e-9);
        assertOverlayOnFrame(camera, clip.getThumbnail());
        assertEquals(2, media.rows.size());

        TextView ratio = main.findViewById(R.id.btn_ratio);
        // The ratio button starts at 3:4, and one tap moves it to 1:1.
        assertEquals("3:4", ratio.getText().toString());
        tap(ratio);
        assertEquals("1:1", ratio.getText().toString());
    }

    /** The thumbnail is a frame with the overlay container merged on: off the frame's colour where the sticker is, and only there. */
    static void assertOverlayOnFrame(CameraFragment camera, Bitmap thumbnail) {
        // Only the first sticker in the view stack is allowed to mark the thumbnail; a stray pixel
        // anywhere else fails.
        View sticker = camera.stickerManager.getViewStack().get(0);
        // Scales container coordinates to thumbnail pixels: a 640-wide thumbnail of a 320-wide
        // container gives sx 2, so a sticker spanning x 10..60 covers columns 20..120, and the
        // 2-pixel margin widens that to 18..122 for rounding and JPEG blur.
        float sx = thumbnail.getWidth() / (float) camera.stickerManager.getContainer().getWidth();
        float sy = thumbnail.getHeight() / (float) camera.stickerManager.getContainer().getHeight();
        Rect where = new Rect((int) (sticker.getX() * sx) - 2, (int) (sticker.getY() * sy) - 2,
                (int) ((sticker.getX() + sticker.getWidth()) * sx) + 2, (int) ((sticker.getY() + sticker.getHeight()) * sy) + 2);
        // Counts pixels off the frame colour; more than 20 are needed, so a thumbnail with no
        // visible overlay fails.
        int inside = 0;
        for (int y = 0; y < thumbnail.getHeight(); y++) {
            for (int x = 0; x < thumbnail.getWidth(); x++) {
                int p = thumbnail.getPixel(x, y);
                boolean frame = isFrameColour(p);
                // The message carries the pixel's coordinates, so a failure shows where the
                // overlay spilled.
                assertTrue(x + "," + y, frame || where.contains(x, y));
                if (!frame) inside++;
            }
        }
        assertTrue(inside > 20);
    }

    @Test
    public void captureWithoutCameraPermissionAsksForIt() {
        MainActivity main = start();
        // Kept so the request made by the tap can be told apart from any request made during
        // start-up.
        ShadowActivity.PermissionsRequest before = shadowOf(main).getLastRequestedPermission();
        tap(find(main.getSupportFragmentManager(), CameraBottomPanelFragment.class).requireView()
                .findViewById(R.id.capture_button));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotSame(before, asked);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
    }

    /**
     * Grants fine and coarse location, adds the permissions in more, and builds MainActivity from
     * the intent the splash screen started, so that intent's extras reach it.
     */
    static MainActivity start(String... more) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app).grantPermissions(more);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs one simulated second of main-looper work so start-up tasks have settled before the
        // test looks at fragments.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** Presses the capture button, then the camera hands a JPEG to the engine's result listener as its picture recorder does. */
    /** Whether a pixel is (near) the colour of the frames that capture() feeds the camera. */
    static boolean isFrameColour(int p) {
        return Math.abs(Color.red(p) - 0x33) + Math.abs(Color.green(p) - 0x66) + Math.abs(Color.blue(p) - 0xCC) < 40;
    }

    /**
     * The press comes before the result, as with a real camera, and the JPEG handed over is
     * returned to the caller.
     */
    static byte[] capture(MainActivity main, int width, int height) throws Exception {
        pressCapture(main);
        PictureResult.Stub stub = picture(width, height);
        engine(main).onPictureResult(stub, null);
        return stub.data;
    }

    private static PictureResult.Stub picture(int width, int height) throws Exception {
        // The whole frame is filled with 0xFF3366CC, the colour isFrameColour looks for, then
        // compressed to a quality-90 JPEG.
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF3366CC);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        PictureResult.Stub stub = stub(PictureResult.Stub.class);
        stub.data = jpeg.toByteArray();
        stub.format = PictureFormat.JPEG;
        // size carries the requested dimensions, which the saved row reports as width and height
        // (640 by 480 for the first capture).
        stub.size = new Size(width, height);
        stub.facing = Facing.BACK;
        return stub;
    }

    /** A tap a second after the last: the button drops taps within 1000 ms of the last (wall clock). */
    private static void pressCapture(MainActivity main) throws InterruptedException {
        // The debounce uses wall-clock time, which the looper idling below does not advance, so a
        // real one-second sleep is needed.
        Thread.sleep(1000);
        tap(find(main.getSupportFragmentManager(), CameraBottomPanelFragment.class).requireView()
                .findViewById(R.id.capture_button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * getDeclaredConstructor with setAccessible reaches a no-arg constructor that is not public.
     */
    private static <T> T stub(Class<T> type) throws Exception {
        Constructor<T> make = type.getDeclaredConstructor();
        make.setAccessible(true);
        return make.newInstance();
    }

    /**
     * Reads CameraView's private mCameraEngine field, so the tests can call the engine's callbacks
     * directly; a NoSuchFieldException is thrown if the field is absent.
     */
    private static CameraBaseEngine engine(MainActivity main) throws Exception {
        Field engine = CameraView.class.getDeclaredField("mCameraEngine");
        engine.setAccessible(true);
        return (CameraBaseEngine) engine.get(main.findViewById(R.id.camera_view));
    }

    /**
     * Makes up to 50 rounds of 100 ms, each idling the looper and loading every media row with
     * runBlocking; it returns the last list even if it is shorter than count, and the caller's
     * assertions catch that.
     */
    static List<PictureDetailsEntity> awaitRows(CameraFragment camera, int count) throws InterruptedException {
        List<PictureDetailsEntity> rows = null;
        for (int i = 0; i < 50 && (rows == null || rows.size() < count); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            rows = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> LoadAllMediaKt.loadAllMedia(camera.mediaRepository, c));
        }
        return rows;
    }

    /** The device's media store, a system app that Robolectric lacks: each inserted item is a file in a folder. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Set by the test after setup; openFile resolves every item's file in this folder.
         */
        public File dir;
        /**
         * Insertion order is kept, so the first key is always the first inserted item.
         */
        public final Map<Uri, ContentValues> rows = new LinkedHashMap<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // Ids are the row count plus one, giving 1, 2, 3 in insert order; delete removes
            // nothing, so ids never repeat.
            Uri item = ContentUris.withAppendedId(uri, rows.size() + 1);
            // The values are copied, so later changes to the caller's object do not reach the
            // stored row.
            rows.put(item, new ContentValues(values));
            return item;
        }

        @Override public int update(Uri uri, ContentValues values, String where, String[] args) {
            // Merges the new columns into the stored row, so IS_PENDING 0 replaces the inserted
            // value and the other columns stay.
            rows.get(uri).putAll(values);
            return 1;
        }

        /**
         * Answers with the MIME type given at insert, for example image/jpeg for the captured
         * pictures.
         */
        @Override public String getType(Uri uri) { return rows.get(uri).getAsString(MediaStore.MediaColumns.MIME_TYPE); }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file is named after the item's id, and the mode string ("r", "w" and so on) is
            // turned into ParcelFileDescriptor flags.
            return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
        }

        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }

        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
    }
}
