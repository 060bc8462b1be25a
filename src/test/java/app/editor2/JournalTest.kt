package app.editor2

import android.app.AlertDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.location.Address
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.editor.LocationPermissionFragment
import app.events.PageEvent
import app.media.db.PhotoRepository
import app.media.db.findMediaByPath
import app.media.db.saveMediaDetails
import app.model.PictureDetailsEntity
import app.model.WeatherDataCurrentEntity
import app.model2.JournalOpenedEvent
import editor.CaptureTest
import events.Screen
import kotlinx.coroutines.runBlocking
import mobi.cylerix.gpstimecamera.AppTest
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity
import mobi.cylerix.photoweather.presentation.ui.activities.SplashActivity
import mobi.cylerix.photoweather.room.AppDatabase
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Jobs 12-14 from the app's start: the journal lists saved photos by month, drops one whose file is gone, shows
 * a photo's details with its address, shares it, deletes it, saves a pending original and deletes a selection; back
 * returns to the camera page. */
@RunWith(RobolectricTestRunner::class)
class JournalTest : AppTest() {
    @Test
    fun journalListsPhotoShowsDetailsAndDeletesIt() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.filesDir, "journal.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val path = Uri.fromFile(file).toString()
        val taken = Date()
        val weather = WeatherDataCurrentEntity(3, 80, "snow", 1700000000L, null, 1012,
            "Light snow", null, null, -2, 1, -5, 1, 270, 40, 25, 7)
        val gone = Uri.fromFile(File(app.filesDir, "gone.jpg")).toString()
        // An older camera shot left pending in the media store, without overlays or share copy (listed first).
        val media = Robolectric.setupContentProvider(CaptureTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        media.dir = Files.createTempDirectory("media").toFile()
        val pending = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg"); put(MediaStore.MediaColumns.IS_PENDING, 1) })!!
        file.copyTo(File(media.dir, pending.lastPathSegment!!))
        val db = Room.databaseBuilder(app, AppDatabase::class.java, "app_database").build()
        runBlocking {
            PhotoRepository(db.mediaDetailsDao()).saveMediaDetails(PictureDetailsEntity(path = path, width = 40,
                height = 30, latitude = 59.9, longitude = 10.7, timestamp = taken, weatherData = weather,
                shareImageUri = path, mimeType = "image/jpeg"))
            PhotoRepository(db.mediaDetailsDao()).saveMediaDetails(PictureDetailsEntity(path = gone,
                timestamp = Date(taken.time - 1000), shareImageUri = gone))
            PhotoRepository(db.mediaDetailsDao()).saveMediaDetails(PictureDetailsEntity(path = pending.toString(),
                timestamp = Date(taken.time - 2000), mimeType = "image/jpeg"))
        }
        db.close()

        // Imperial units (settings key_system_unit "1"): the row's 25 km/h wind shows converted.
        app.getSharedPreferences(app.packageName + "_preferences", 0).edit().putString(app.getString(R.string.key_system_unit), "1").commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle()
        EventBus.getDefault().post(PageEvent(Screen.SOCIAL))
        idle()
        val journal = find(main.supportFragmentManager, SocialFragment::class.java)!!
        val recycler = journal.requireView().findViewById<RecyclerView>(R.id.gallery_recycler)
        waitFor { photoPositions(journal).size == 3 }
        val month = SimpleDateFormat("LLLL", Locale.getDefault()).format(taken)
        assertTrue(texts(recycler).toString(), texts(recycler).any { it.equals(month, ignoreCase = true) })

        // Once media changes, a photo whose file is gone leaves the list and the table.
        EventBus.getDefault().postSticky(JournalOpenedEvent())
        waitFor { photoPositions(journal).size == 2 }
        assertNull(runBlocking { journal.mediaRepository.findMediaByPath(gone) })

        // Details: date, place and weather of the saved row, with the map shown for its place.
        shadowOf(journal.geocoder.geocoder).setFromLocation(listOf(Address(Locale.US).apply {
            locality = "Oslo"; countryName = "Norway"; setAddressLine(0, "Karl Johans gate 1, Oslo") }))
        menuClick(recycler, photoPositions(journal).last(), R.id.action_details)
        val details = find(main.supportFragmentManager, ImageDetailsDialog::class.java)!!
        val text = details.requireView().findViewById<TextView>(R.id.text_weather)
        waitFor { text.text.isNotEmpty() }
        assertTrue(text.text.toString(), text.text.contains(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(taken)))
        assertTrue(text.text.toString(), text.text.contains("Index UV: 1UV"))
        assertTrue(text.text.toString(), text.text.contains("Wind speed: 16 mph"))
        assertTrue(text.text.toString(), text.text.contains("Oslo, Norway"))
        assertEquals(View.VISIBLE, details.requireView().findViewById<View>(R.id.map_layout).visibility)
        details.dismiss()
        idle()

        // Share: a chooser for the picture's share uri.
        shadowOf(main).clearNextStartedActivities()
        menuClick(recycler, photoPositions(journal).last(), R.id.action_share)
        val send = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(Uri.parse(path), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        // Remove from the item menu: the file, its row and the list entry go.
        menuClick(recycler, photoPositions(journal).last(), R.id.action_remove)
        waitFor { photoPositions(journal).size == 1 }
        assertFalse(file.exists())
        assertNull(runBlocking { journal.mediaRepository.findMediaByPath(path) })

        // The shot without share copy is marked; "save original" publishes it in the media store.
        val shot = recycler.findViewHolderForAdapterPosition(photoPositions(journal)[0]) as PhotoViewHolder2
        assertEquals(View.VISIBLE, shot.indicatorView.visibility)
        assertTrue(shot.indicatorView.drawable != null)
        menuClick(recycler, photoPositions(journal)[0], R.id.action_save_original)
        assertEquals(0, media.rows[pending]!!.getAsInteger(MediaStore.MediaColumns.IS_PENDING))

        // Select it, then the toolbar's delete asks and removes the selection.
        menuClick(recycler, photoPositions(journal)[0], R.id.action_select)
        assertTrue(journal.binding!!.toolbar.menu.performIdentifierAction(R.id.action_remove, 0))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { photoPositions(journal).isEmpty() }
        assertNull(runBlocking { journal.mediaRepository.findMediaByPath(pending.toString()) })

        // Back leaves the journal for the camera page (here the location request).
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(journal.parentFragmentManager.findFragmentById(R.id.middle_container) is LocationPermissionFragment)
    }

    private fun photoPositions(journal: SocialFragment): List<Int> {
        val adapter = journal.galleryAdapter!!
        return (0 until adapter.itemCount).filter { adapter.getItemViewType(it) == 1 }
    }

    private fun menuClick(recycler: RecyclerView, position: Int, id: Int) {
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
        idle()
    }

    private fun texts(recycler: RecyclerView): List<String> =
        (0 until recycler.childCount).mapNotNull { (recycler.getChildAt(it).findViewById<View>(R.id.text_view) as? TextView)?.text?.toString() }


    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
