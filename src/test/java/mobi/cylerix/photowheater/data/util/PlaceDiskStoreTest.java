/*
 * Checks PlaceDiskStore against a file named "disk" in the app's private files. A JSON object of
 * place lists keyed by name loads into a map of PlaceData lists. With no file, loadPlaces
 * propagates FileNotFoundException instead of returning an empty map.
 */
package mobi.cylerix.photowheater.data.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import mobi.cylerix.photowheater.data.places.models.PlaceData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaceDiskStoreTest extends mobi.cylerix.gpstimecamera.AppTest {
    /**
     * The application context, whose private files dir is where openFileOutput writes and the
     * store reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsPlacesFromTheDiskFile() throws Exception {
        try (OutputStream out = context.openFileOutput("disk", Context.MODE_PRIVATE)) {
            out.write("{\"recent\":[{\"type\":\"city\",\"name\":\"Oslo\",\"latitude\":59.9,\"longitude\":10.7}]}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        // The JSON keys become the map's keys, so "recent" holds the single parsed place.
        Map<String, List<PlaceData>> places = new PlaceDiskStore(context).loadPlaces();
        PlaceData oslo = places.get("recent").get(0);
        assertEquals("Oslo", oslo.getName());
        // Latitude is a double compared within 1e-9, so 59.9 must survive parsing unchanged.
        assertEquals(59.9, oslo.getLatitude(), 1e-9);
    }

    @Test
    public void missingFileThrows() {
        // Nothing is written first, so the store finds no file and the exception escapes
        // loadPlaces.
        assertThrows(FileNotFoundException.class, () -> new PlaceDiskStore(context).loadPlaces());
    }
}
