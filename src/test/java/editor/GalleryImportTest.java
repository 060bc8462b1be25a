/*
 * Covers importing a picture from the device: tapping the camera panel's preview asks for three
 * media permissions under request 333. Once they are granted, ExternalGalleryFragment lists the
 * images answered by Media, a file-backed media store registered under MediaStore.AUTHORITY.
 * Picking one loads it into the activity's EditorViewModel, replaces the gallery with
 * EditorFragment and, with the read-EXIF setting on, copies the picture's EXIF date and GPS
 * position into the session. put inserts each picture through the content resolver, so the
 * provider chooses its id and file name, and then writes the JPEG into the provider's folder.
 */
package editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;
import androidx.exifinterface.media.ExifInterface;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.editor.ExternalGalleryFragment;
import app.filters.SessionPrefs;
import app.weather3.LocalWeather;
import gallery.GalleryAdapter;
import image.source.ContentResolverImageSource;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;
import mobi.cylerix.gpstimecamera.R;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import mobi.cylerix.photoweather.presentation.ui.activities.SplashActivity;
import mobi.cylerix.photoweather.viewmodels.EditorViewModel;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 11: the camera's gallery button asks for the media permissions, lists the device's pictures, and the one
 * picked opens in the editor with its EXIF date and place as the session's. */
@RunWith(RobolectricTestRunner.class)
public class GalleryImportTest extends mobi.cylerix.gpstimecamera.AppTest {
    /**
     * The images list on the primary external volume; put inserts here, and a query on it returns
     * every item because item uris start with it plus "/".
     */
    private static final Uri IMAGES = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
    @Rule
    public final LocalWeather weather = new LocalWeather();

    @Test
    public void pickedPhotoOpensInEditorWithItsExifDateAndPlace() throws Exception {
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        media.dir = Files.createTempDirectory("media").toFile();
        // The plain picture has no EXIF, so the grid has to list pictures with and without a
        // place.
        Uri plain = put(media, "plain.jpg", null);
        Uri tagged = put(media, "tagged.jpg", "2024:06:01 12:30:00");
        Application app = RuntimeEnvironment.getApplication();
        // The settings switch "read EXIF information" is on (off, a pick clears the session instead).
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putBoolean(app.getString(R.string.key_read_exif_information), true).commit();
        MainActivity main = start();

        String[] asked = askForMedia(main);
        // Grants the permissions first and then delivers the result, with all zeros meaning
        // granted, under the same request code.
        shadowOf(main.getApplication()).grantPermissions(asked);
        main.onRequestPermissionsResult(333, asked, new int[asked.length]);
        idle();

        ExternalGalleryFragment gallery = find(main.getSupportFragmentManager(), ExternalGalleryFragment.class);
        RecyclerView grid = gallery.requireView().findViewById(R.id.recycler_view);
        // The two choices for a photo without a place read apart.
        assertEquals("Without a place in the photo: enter the date and place by hand",
                ((TextView) gallery.requireView().findViewById(R.id.radio_input_manually)).getText().toString());
        // Polls up to about 5 s for the grid's adapter, which is set once the media query has been
        // answered.
        for (int i = 0; i < 50 && grid.getAdapter() == null; i++) { Thread.sleep(100); idle(); }
        GalleryAdapter adapter = (GalleryAdapter) grid.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertTrue(adapter.getItems().contains(plain));
        // Picks by position in the adapter's item list, so the order the query returns does not
        // matter.
        adapter.onItemClick(adapter.getItems().indexOf(tagged));

        // Scoped to the activity, so this is the same instance the gallery and the editor use.
        EditorViewModel editor = new ViewModelProvider(main).get(EditorViewModel.class);
        for (int i = 0; i < 50 && editor.getImageState().getValue() == null; i++) { Thread.sleep(100); idle(); }
        assertEquals(tagged, ((ContentResolverImageSource) editor.getImageState().getValue()).uri);
        assertNull(find(main.getSupportFragmentManager(), ExternalGalleryFragment.class));
        assertTrue(find(main.getSupportFragmentManager(), EditorFragment.class) != null);
        SessionPrefs session = (SessionPrefs) find(main.getSupportFragmentManager(), CameraBottomPanelFragment.class).getSession();
        // Parsed with the EXIF pattern in the default time zone, to match the Date the session
        // keeps.
        assertEquals(new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse("2024:06:01 12:30:00"),
                session.getSessionDate());
        // The 1e-4 tolerance allows for EXIF storing coordinates as degree, minute and second
        // rationals.
        assertEquals(59.91, session.getSessionLatitude(), 1e-4);
        assertEquals(10.75, session.getSessionLongitude(), 1e-4);
    }

    @Test
    public void deniedMediaPermissionOpensNoGallery() {
        MainActivity main = start();
        String[] asked = askForMedia(main);
        // -1 is PackageManager.PERMISSION_DENIED for each of the three permissions, so no gallery
        // opens.
        main.onRequestPermissionsResult(333, asked, new int[] {-1, -1, -1});
        idle();
        assertNull(find(main.getSupportFragmentManager(), ExternalGalleryFragment.class));
    }

    /**
     * Same start-up as CaptureTest.start, with only the location permissions granted.
     */
    private static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** Taps the gallery preview; without the media permissions it asks for them under request 333. */
    private static String[] askForMedia(MainActivity main) {
        tap(find(main.getSupportFragmentManager(), CameraBottomPanelFragment.class).requireView()
                .findViewById(R.id.last_photo_preview));
        idle();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // The tests answer with request code 333, so the request has to use that code.
        assertEquals(333, shadowOf(main).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.ACCESS_MEDIA_LOCATION}, asked);
        return asked;
    }

    /** A 40x30 JPEG in the media store; with a date, its EXIF also carries that date and a GPS fix. */
    private static Uri put(Media media, String name, String exifDate) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera/");
        values.put(MediaStore.MediaColumns.WIDTH, 40);
        values.put(MediaStore.MediaColumns.HEIGHT, 30);
        values.put(MediaStore.MediaColumns.SIZE, 1000);
        // DATE_ADDED is in seconds, hence the division of the millisecond clock.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        // The insert reaches Media, which gives the next id; the file is then named after that id
        // so openFile finds it.
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(IMAGES, values);
        File file = new File(media.dir, uri.getLastPathSegment());
        // A new BufferedImage is all black; ImageIO writes it as a plain JPEG before any EXIF is
        // added.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        if (exifDate != null) {
            // saveAttributes rewrites the file in place with the original date and a GPS fix.
            ExifInterface exif = new ExifInterface(file);
            exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, exifDate);
            exif.setLatLong(59.91, 10.75);
            exif.saveAttributes();
        }
        return uri;
    }

    /** The file-backed media store of CaptureTest, answering queries from its rows (by item, or all of a list). */
    public static class Media extends CaptureTest.MediaStoreProvider {
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Map.Entry<Uri, ContentValues> row : rows.entrySet()) {
                // Keeps rows for the exact item or for any item under the queried list: a query on
                // .../media returns .../media/1 and .../media/2, and a query on .../media/2
                // returns only that item.
                if (!row.getKey().equals(uri) && !row.getKey().toString().startsWith(uri + "/")) continue;
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    // _ID is not stored in the values, so it is taken from the item uri's last
                    // segment, as a string.
                    values[i] = MediaStore.MediaColumns._ID.equals(columns[i])
                            ? row.getKey().getLastPathSegment() : row.getValue().get(columns[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }
    }

    private static void idle() {
        // Each call advances the main looper by half a second of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
