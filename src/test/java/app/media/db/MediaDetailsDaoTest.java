/*
 * Round-trips one PictureDetailsEntity through PhotoRepository over an in-memory Room AppDatabase,
 * calling the repository's Kotlin suspend functions from Java through a blocking helper. The calls
 * run in order on one database: empty check, save, find, the deleting hasMediaPath, a re-save,
 * then a list delete and a load of all rows. The test ends by checking that the database is still
 * open.
 */
package app.media.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import app.media.MediaDao;
import app.model.PictureDetailsEntity;
import app.model.WeatherDataCurrentEntity;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import mobi.cylerix.photoweather.room.AppDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Job 2/12: a picture's details saved in media_details come back through the DAO, weather included.
@RunWith(RobolectricTestRunner.class)
public class MediaDetailsDaoTest extends mobi.cylerix.gpstimecamera.AppTest {
    /**
     * Runs a suspend function to completion on the test thread: runBlocking hands its continuation
     * to call, which passes it as the last argument of the Kotlin top-level function; the
     * function's result is returned.
     */
    private static <T> T run(Function1<kotlin.coroutines.Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
    }

    @Test
    public void savesPictureDetailsAndReadsThemBack() throws Exception {
        // In-memory, so each run starts with no rows and nothing outlives db.close().
        AppDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class).build();
        PhotoRepository repository = new PhotoRepository(db.mediaDetailsDao());
        WeatherDataCurrentEntity weather = new WeatherDataCurrentEntity(3, 80, "snow", 1700000000L, null, 1012,
                "Light snow", null, null, -2, 1, -5, 1, 270, 40, 25, 7);
        PictureDetailsEntity photo = new PictureDetailsEntity("content://media/1", 4000, 3000, 59.9, 10.7,
                new Date(1700000000000L), weather, null, "image/jpeg", null, 90, "4:3", Arrays.asList(1f, 1.5f),
                null, "[]", 1013.5f, null, null, 181.25, null, null, null, false);

        // Must run before the save, while the fresh database has no media yet.
        assertFalse(run(c -> HasAnyMediaKt.hasAnyMedia(repository, c)));
        run(c -> SaveMediaDetailsKt.saveMediaDetails(repository, photo, c));

        PictureDetailsEntity read = run(c -> FindMediaByPathKt.findMediaByPath(repository, "content://media/1", c));
        // Compares the whole entity, so the nested weather object, the float list and every
        // nullable field must survive storage unchanged.
        assertEquals(photo, read);
        // hasMediaPath (PhotoRepository.fetchPhoto) deletes the path's row and tells whether there was one.
        assertTrue(run(c -> HasMediaPathKt.hasMediaPath(repository, "content://media/1", c)));
        assertNull(run(c -> FindMediaByPathKt.findMediaByPath(repository, "content://media/1", c)));
        // Saved again so deleteMediaList has a row to remove.
        run(c -> SaveMediaDetailsKt.saveMediaDetails(repository, photo, c));

        run(c -> DeleteMediaListKt.deleteMediaList(repository, Collections.singletonList(photo), c));
        List<PictureDetailsEntity> all = run(c -> LoadAllMediaKt.loadAllMedia(repository, c));
        assertTrue(all.isEmpty());
        // Checks that none of the repository calls above closed the database behind the DAO.
        assertTrue(((MediaDao) repository.getDao()).getDatabase().isOpen());
        db.close();
    }
}
