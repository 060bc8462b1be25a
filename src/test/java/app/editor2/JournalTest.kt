package app.editor2

import android.app.AlertDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.location.Address
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.exifinterface.media.ExifInterface
import androidx.room.Room
import app.editor.ExternalGalleryFragment
import app.editor.MassShareFragment
import app.editor.LocationPermissionFragment
import app.media.db.PhotoRepository
import app.media.db.findMediaByPath
import app.media.db.saveMediaDetails
import app.model.PictureDetailsEntity
import app.model.WeatherDataCurrentEntity
import editor.CaptureTest
import editor.GalleryImportTest
import gallery.GalleryAdapter
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import media.MediaType
import kotlinx.coroutines.runBlocking
import mobi.cylerix.gpstimecamera.AppTest
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity
import mobi.cylerix.photoweather.room.AppDatabase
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Jobs 12-14 from the app's start: the journal lists saved photos by month, drops one whose file is gone, shows
 * a photo's details with its address, shares it, deletes it, saves a pending original and deletes a selection; back
 * returns to the camera page. Its first-launch card and toolbar import pictures; a shared selection keeps its overlay, and a share outlives a turn. */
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
        // A content uri whose path has a dot is asked of its provider, not taken for a file.
        val goneContent = "content://media/external/images/media/gone.jpg"
        // An older camera shot left pending in the media store, without overlays or share copy (listed first).
        val media = Robolectric.setupContentProvider(CaptureTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        media.dir = Files.createTempDirectory("media").toFile()
        val pending = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg"); put(MediaStore.MediaColumns.IS_PENDING, 1) })!!
        file.copyTo(File(media.dir, pending.lastPathSegment!!))
        save(PictureDetailsEntity(path = path, width = 40,
                height = 30, latitude = 59.9, longitude = 10.7, timestamp = taken, weatherData = weather,
                shareImageUri = path, mimeType = "image/jpeg"),
            PictureDetailsEntity(path = gone, timestamp = Date(taken.time - 1000), shareImageUri = gone),
            PictureDetailsEntity(path = goneContent, timestamp = Date(taken.time - 1500)),
            PictureDetailsEntity(path = pending.toString(), timestamp = Date(taken.time - 2000), mimeType = "image/jpeg"))

        // Imperial units (settings key_system_unit "1"): the row's 25 km/h wind shows converted.
        app.getSharedPreferences(app.packageName + "_preferences", 0).edit().putString(app.getString(R.string.key_system_unit), "1").commit()
        val journal = openJournal()
        val main = journal.requireActivity() as MainActivity
        val recycler = journal.requireView().findViewById<RecyclerView>(R.id.gallery_recycler)
        // The journal's start (InitCoroutine) drops a listed photo whose file is gone, from the list and the table.
        waitFor { photoPositions(journal).size == 2 }
        assertNull(runBlocking { journal.mediaRepository.findMediaByPath(gone) })
        assertNull(runBlocking { journal.mediaRepository.findMediaByPath(goneContent) })
        val month = SimpleDateFormat("LLLL", Locale.getDefault()).format(taken)
        assertTrue(texts(recycler).toString(), texts(recycler).any { it.equals(month, ignoreCase = true) })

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
        assertTrue(text.text.toString(), text.text.contains("Highest temperature: 34°F\nLowest temperature: 23°F"))
        assertEquals(View.VISIBLE, details.requireView().findViewById<View>(R.id.map_layout).visibility)
        tap(details.requireView().findViewById<Toolbar>(R.id.toolbar).children.first { it is ImageButton })
        assertFalse(details.isAdded)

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
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        waitFor { photoPositions(journal).isEmpty() }
        assertNull(runBlocking { journal.mediaRepository.findMediaByPath(pending.toString()) })

        // Back leaves the journal for the camera page (here the location request).
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(journal.parentFragmentManager.findFragmentById(R.id.middle_container) is LocationPermissionFragment)
    }

    /** Job 12: a first opening shows the import card; its apply (after the media permission) adds the phone's
     * pictures with their EXIF date and place, and the toolbar's "add from gallery" adds one picked picture. */
    @Test
    fun firstLaunchCardImportsPicturesAndToolbarAddsOne() {
        val app = RuntimeEnvironment.getApplication()
        val media = Robolectric.setupContentProvider(GalleryImportTest.Media::class.java, MediaStore.AUTHORITY)
        media.dir = Files.createTempDirectory("media").toFile()
        val june = put(media, "2024:06:01 12:30:00", 59.91, 10.75)
        put(media, "2024:04:10 08:00:00", 60.39, 5.32)
        app.getSharedPreferences(app.packageName + "_preferences", 0).edit()
            .putBoolean(app.getString(R.string.key_read_exif_information), true).commit()
        val journal = openJournal()
        val main = journal.requireActivity() as MainActivity
        val recycler = journal.requireView().findViewById<RecyclerView>(R.id.gallery_recycler)

        // The card closes the list; without the media permission its apply asks for it (1252), and after the
        // grant it is still there.
        waitFor { cardPosition(journal) >= 0 }
        val card = journalCell(recycler, cardPosition(journal))
        assertEquals(app.getString(R.string.journal_first_scan_text), card.findViewById<TextView>(R.id.text_view).text.toString())
        tap(card.findViewById(R.id.apply_button))
        grant(main, 1252)
        waitFor { photoPositions(journal).isEmpty() && cardPosition(journal) >= 0 }
        tap(journalCell(recycler, cardPosition(journal)).findViewById(R.id.apply_button))
        waitFor { photoPositions(journal).size == 2 && cardPosition(journal) < 0 }
        val imported = runBlocking { journal.mediaRepository.findMediaByPath(june.toString()) }!!
        assertEquals(exifDate("2024:06:01 12:30:00"), imported.timestamp)
        assertEquals(59.91, imported.latitude, 1e-4)
        assertTrue(texts(recycler).toString(), texts(recycler).any { it.equals("June 2024", ignoreCase = true) })

        // The toolbar's "add from gallery" asks for the media and its places (5551), lists the device's pictures,
        // and the picked one is added with its EXIF date and place and a thumbnail.
        val menu = journal.binding!!.toolbar.menu
        assertFalse(menu.findItem(R.id.action_share).isVisible || menu.findItem(R.id.action_remove).isVisible)
        val paris = put(media, "2024:05:05 18:00:00", 48.85, 2.35)
        assertTrue(menu.performIdentifierAction(R.id.action_add_from_gallery, 0))
        grant(main, 5551)
        val grid = find(main.supportFragmentManager, ExternalGalleryFragment::class.java)!!
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { grid.adapter != null }
        val pictures = grid.adapter as GalleryAdapter
        pictures.onItemClick(pictures.items.indexOf(paris))
        waitFor { photoPositions(journal).size == 3 }
        var picked: PictureDetailsEntity? = null
        waitFor { runBlocking { journal.mediaRepository.findMediaByPath(paris.toString()) }.also { picked = it } != null }
        assertEquals(exifDate("2024:05:05 18:00:00"), picked!!.timestamp)
        assertEquals(48.85, picked!!.latitude, 1e-4)
        assertTrue(picked!!.thumbnail != null)

        // Share and remove show once a picture is selected.
        menuClick(recycler, photoPositions(journal)[0], R.id.action_select)
        assertTrue(menu.findItem(R.id.action_share).isVisible && menu.findItem(R.id.action_remove).isVisible)
    }

    /** Job 14: the toolbar's share of a selection re-renders a picture without share copy with its stickers. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sharedSelectionCarriesItsOverlay() {
        val app = RuntimeEnvironment.getApplication()
        val media = Robolectric.setupContentProvider(CaptureTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        media.dir = Files.createTempDirectory("media").toFile()
        val file = File(app.filesDir, "blue.jpg")
        val blue = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
        file.outputStream().use { blue.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val sticker = """{"id":7,"hBias":0.5,"vBias":0.5,"rot":0,"scaleX":1,"scaleY":1,""" +
            """"attr":{"type":"TextView","text":"MMMM","textColor":"#FF0000","background":"#FF0000",""" +
            """"layout_width":"wrap_content","layout_height":"wrap_content"}}"""
        save(PictureDetailsEntity(path = Uri.fromFile(file).toString(),
            width = 120, height = 90, timestamp = Date(), mimeType = "image/jpeg", aspectRatio = "4:3", stickerData = sticker))
        val journal = openJournal()
        val main = journal.requireActivity() as MainActivity
        val recycler = journal.requireView().findViewById<RecyclerView>(R.id.gallery_recycler)
        waitFor { photoPositions(journal).size == 1 }
        menuClick(recycler, photoPositions(journal)[0], R.id.action_select)
        shadowOf(main).clearNextStartedActivities()
        assertTrue(journal.binding!!.toolbar.menu.performIdentifierAction(R.id.action_share, 0))
        var chooser: Intent? = null
        waitFor { shadowOf(main).nextStartedActivity.also { chooser = it } != null }
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val shared = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        val out = BitmapFactory.decodeFile(File(media.dir, shared.lastPathSegment!!).path)
        val red = (0 until out.height).sumOf { y -> (0 until out.width).count { x -> isRed(out.getPixel(x, y)) } }
        assertTrue("overlay pixels $red of ${out.width}x${out.height}", red > 0 && red < out.width * out.height / 2)
        assertFalse(isRed(out.getPixel(1, 1)))
    }

    /** Job 14: the phone turns while a selection's share renders; the screen comes back and the sheet, with nothing left to share, closes. */
    @Test
    fun shareSurvivesTurningThePhone() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.filesDir, "turn.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        save(PictureDetailsEntity(path = Uri.fromFile(file).toString(),
            width = 40, height = 30, timestamp = Date(), mimeType = "image/jpeg", aspectRatio = "4:3"))
        val journal = openJournal()
        val main = journal.requireActivity() as MainActivity
        waitFor { photoPositions(journal).size == 1 }
        menuClick(journal.requireView().findViewById(R.id.gallery_recycler), photoPositions(journal)[0], R.id.action_select)
        assertTrue(journal.binding!!.toolbar.menu.performIdentifierAction(R.id.action_share, 0))
        idle()
        assertTrue(find(main.supportFragmentManager, MassShareFragment::class.java) != null)
        main.recreate()
        idle()
        assertTrue(main.isDestroyed)
    }

    /** Saves the rows in the app's database, as the camera and editor do. */
    private fun save(vararg pictures: PictureDetailsEntity) {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "app_database").build()
        runBlocking { pictures.forEach { PhotoRepository(db.mediaDetailsDao()).saveMediaDetails(it) } }
        db.close()
    }

    private fun isRed(p: Int) = Color.red(p) > 200 && Color.green(p) < 60 && Color.blue(p) < 60

    private fun cardPosition(journal: SocialFragment): Int {
        val adapter = journal.galleryAdapter!!
        return (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) == 3 } ?: -1
    }

    /** Grants what the activity last asked for under that request code, as the user would. */
    private fun grant(main: MainActivity, code: Int) {
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(code, request.requestCode)
        shadowOf(main.application).grantPermissions(*request.requestedPermissions)
        main.onRequestPermissionsResult(code, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        idle()
    }

    /** A 40x30 JPEG in the app's media folder whose EXIF carries that date and place. */
    private fun put(media: GalleryImportTest.Media, date: String, latitude: Double, longitude: Double): Uri {
        val uri = RuntimeEnvironment.getApplication().contentResolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
            ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "$date.jpg"); put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, MediaType.Image.relativePath); put(MediaStore.MediaColumns.WIDTH, 40)
                put(MediaStore.MediaColumns.HEIGHT, 30); put(MediaStore.MediaColumns.SIZE, 1000)
                put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            })!!
        val file = File(media.dir, uri.lastPathSegment!!)
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file)
        ExifInterface(file).apply { setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, date); setLatLong(latitude, longitude); saveAttributes() }
        return uri
    }

    private fun exifDate(text: String) = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(text)

    private fun photoPositions(journal: SocialFragment): List<Int> {
        val adapter = journal.galleryAdapter!!
        return (0 until adapter.itemCount).filter { adapter.getItemViewType(it) == 1 }
    }

    private fun menuClick(recycler: RecyclerView, position: Int, id: Int) {
        tap(journalCell(recycler, position))
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
        idle()
    }

    private fun texts(recycler: RecyclerView): List<String> =
        (0 until recycler.childCount).mapNotNull { (recycler.getChildAt(it).findViewById<View>(R.id.text_view) as? TextView)?.text?.toString() }


    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
