/*
 * Checks the editor's tools on one saved photo: the test writes a 40x20 JPEG, red on the left and
 * blue on the right, records it with Room and PhotoRepository, opens the journal and picks Edit
 * from the photo cell's popup menu. Each tool is then chosen from GridFragment's grid with
 * pickTool, changed through its own panel, and judged from the bitmap the photo view shows, read
 * by preview. Every tap goes through the local tap, which waits a real second first because the
 * buttons debounce, and list cells are found by scrolling until a holder matches. The steps build
 * on one another: the rotation check assumes the mirror is still in force, and reset has to undo
 * mirror, rotation and filter.
 */
package editor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import aspectratio.AspectRatioSelectorFragment
import aspectratio.AspectRatioViewHolder
import mobi.cylerix.commonandroid.widget.newaspectratio.AspectRatioFrameLayout
import java.time.Duration
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.editor2.SocialFragment
import app.filter.lut.GradientLutTransform
import app.media.db.PhotoRepository
import app.media.db.saveMediaDetails
import app.model.PictureDetailsEntity
import filters.FilterPanelFragment
import kotlinx.coroutines.runBlocking
import mobi.cylerix.gpstimecamera.AppTest
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity
import mobi.cylerix.photoweather.room.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import tool.ToolViewHolder
import tools.ToolType
import java.io.File
import java.util.Date

/** Job 9 from the app's start: a saved photo opened with the journal's edit action shows in the editor; the tool
 * grid's mirror, rotation and a filter change the preview as the editor computes it, 1:1 squares its frame (apply keeps a ratio, cancel restores it), opacity
 * keeps the applied alpha, reset brings the picture back, and crop keeps what the photo view shows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorToolsTest : AppTest() {
    @Test
    fun journalPhotoIsMirroredRotatedAndReset() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.filesDir, "edit.jpg")
        // Left half red, right half blue.
        val picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        for (x in 0 until 40) for (y in 0 until 20) picture.setPixel(x, y, if (x < 20) Color.RED else Color.BLUE)
        // Quality 100 keeps both halves within isRed and isBlue's thresholds (one channel above
        // 200, the other below 60).
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        val path = Uri.fromFile(file).toString()
        // Opens the database by the name "app_database" to save the row, and closes it before the
        // journal opens.
        val db = Room.databaseBuilder(app, AppDatabase::class.java, "app_database").build()
        runBlocking {
            PhotoRepository(db.mediaDetailsDao()).saveMediaDetails(PictureDetailsEntity(path = path, width = 40,
                height = 20, timestamp = Date(), shareImageUri = path, mimeType = "image/jpeg", aspectRatio = "4:3"))
        }
        db.close()

        // The share panel reads the display of the activity's context; Robolectric gives activities a visual
        // (activity) context, as Android does, only with this switch.
        System.setProperty("robolectric.createActivityContexts", "true")
        val journal = openJournal()
        val main = journal.requireActivity() as MainActivity
        val recycler = journal.requireView().findViewById<RecyclerView>(R.id.gallery_recycler)
        // Waits until the gallery adapter has a view-type 1 item, which photoPosition counts as
        // the photo's cell.
        waitFor { photoPosition(journal) >= 0 }
        tap(journalCell(recycler, photoPosition(journal)))
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's click listener with the Edit item, as picking it from the menu would.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.action_edit))
        idle()

        val editor = find(main.supportFragmentManager, EditorFragment::class.java)!!
        val photo = editor.requireView().findViewById<ImageView>(R.id.photo_view)
        waitFor { preview(photo) != null }
        val original = preview(photo)!!
        // Before any tool runs, the left edge of the middle row is red and the right edge is blue,
        // as saved.
        assertTrue(isRed(original.getPixel(1, original.height / 2)))
        assertTrue(isBlue(original.getPixel(original.width - 2, original.height / 2)))

        // Mirror: the horizontal toggle flips the preview left to right.
        tap(main, editor.parentFragmentManager.findFragmentById(R.id.bottom_container)!!.requireView().findViewById(R.id.edit_button))
        pickTool(main, ToolType.MIRROR)
        tap(main, find(main.supportFragmentManager, MirrorPanelFragment::class.java)!!.requireView().findViewById(R.id.text_horizontal))
        // A scaleX of -1 is the horizontal flip, set as soon as the toggle is tapped and before
        // apply.
        assertEquals(-1f, editor.editorViewModel.scaleX)
        // describe gives the bitmap's size and both edge pixels as the message if the wait runs
        // out.
        waitFor({ describe(preview(photo)) }) { preview(photo).let { it != null && isBlue(it.getPixel(1, it.height / 2)) } }
        val mirrored = preview(photo)!!
        assertTrue(isRed(mirrored.getPixel(mirrored.width - 2, mirrored.height / 2)))
        tap(main, find(main.supportFragmentManager, MirrorPanelFragment::class.java)!!.requireView().findViewById(R.id.apply_button))

        // Rotation: a quarter turn to the right makes the landscape picture portrait; the editor turns the picture
        // first and mirrors the turned picture left to right, so its left (red) half ends on top.
        pickTool(main, ToolType.ROTATION)
        tap(main, find(main.supportFragmentManager, RotationEditorFragment::class.java)!!.requireView().findViewById(R.id.btn_rotate_right))
        // Compares identity, so it waits for the editor to publish a new bitmap instead of reading
        // the mirrored one.
        waitFor { preview(photo) !== mirrored }
        assertEquals(90f, editor.editorViewModel.rotation)
        val rotated = preview(photo)!!
        // A quarter turn swaps the sides, so the 40x20 landscape picture has to end taller than
        // wide.
        assertTrue(rotated.height > rotated.width)
        assertTrue(isRed(rotated.getPixel(rotated.width / 2, 1)))
        assertTrue(isBlue(rotated.getPixel(rotated.width / 2, rotated.height - 2)))
        tap(main, find(main.supportFragmentManager, RotationEditorFragment::class.java)!!.requireView().findViewById(R.id.apply_button))

        // Ratio: picking 1:1 squares the editor's frame and apply keeps it; 16:9 then cancel brings 1:1 back.
        for ((pick, button) in listOf("1:1" to R.id.apply_button, "16:9" to R.id.cancel_button)) {
            pickTool(main, ToolType.RATIO)
            val ratios = recyclerIn(find(main.supportFragmentManager, AspectRatioSelectorFragment::class.java)!!.requireView())!!
            tap(main, holder(ratios) { (it as? AspectRatioViewHolder)?.item?.ratio?.format() == pick }.itemView)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The pick takes effect at once, before apply or cancel is tapped.
            assertEquals(pick, editor.cameraState.selectedRatio.value!!.value)
            tap(main, find(main.supportFragmentManager, AspectRatioSelectorFragment::class.java)!!.requireView().findViewById(button))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals("1:1", editor.cameraState.selectedRatio.value!!.value)
            // A ratio value of 1 means the frame's width equals its height.
            assertEquals(1f, editor.requireView().findViewById<AspectRatioFrameLayout>(R.id.aspect_ratio_layout).dimensionRatioValue)
        }

        // Opacity: the seek bar sets the editor's alpha, apply keeps it, and the panel opens again at that value.
        pickTool(main, ToolType.OPACITY)
        // Setting progress 50 in code is read back as alpha 0.5 and, when the panel reopens, as
        // the text "50%".
        find(main.supportFragmentManager, OpacityPanelFragment::class.java)!!.requireView().findViewById<SeekBar>(R.id.opacity_seek_bar).progress = 50
        tap(main, find(main.supportFragmentManager, OpacityPanelFragment::class.java)!!.requireView().findViewById(R.id.apply_button))
        assertEquals(0.5f, editor.editorViewModel.alphaState.value)
        pickTool(main, ToolType.OPACITY)
        val opacity = find(main.supportFragmentManager, OpacityPanelFragment::class.java)!!.requireView()
        assertEquals("50%", opacity.findViewById<TextView>(R.id.progress_text_view).text.toString())
        tap(main, opacity.findViewById(R.id.cancel_button))

        // Filter: the panel's summer gradient (a Java lookup; the lookup_* tables run through RenderScript, which
        // Robolectric leaves undone) gives each pixel the gradient's colour at the pixel's brightness.
        pickTool(main, ToolType.FILTER)
        val panel = find(main.supportFragmentManager, FilterPanelFragment::class.java)!!
        val filters = recyclerIn(panel.requireView())!!
        waitFor { filters.adapter != null }
        // The grid's item at this adapter position is the gradient filter, and sizeState is
        // expected to hold that same index after the tap.
        val gradient = panel.filterFactory!!.filters.indexOfFirst { it is GradientLutTransform }
        val unfiltered = preview(photo)!!
        tap(main, holder(filters) { it.bindingAdapterPosition == gradient }.itemView)
        waitFor { preview(photo) !== unfiltered }
        assertEquals(gradient, editor.editorViewModel.sizeState.value)
        val ramp = BitmapFactory.decodeResource(app.resources, R.drawable.summer_gradient)
        val filtered = preview(photo)!!
        for ((x, y) in listOf(filtered.width / 2 to 1, filtered.width / 2 to filtered.height - 2)) {
            val c = unfiltered.getPixel(x, y)
            // Brightness uses weights of 299, 587 and 114 per thousand: pure red (255, 0, 0) gives
            // 76, so the ramp is read at column 76 × (width − 1) / 255 of its first row.
            val lum = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000
            val expected = ramp.getPixel(lum * (ramp.width - 1) / 255, 0)
            val actual = filtered.getPixel(x, y)
            // Each channel may differ by up to 12, which allows for rounding between the editor's
            // lookup and this one; the message shows both colours in hex.
            assertTrue(Integer.toHexString(expected) + " " + Integer.toHexString(actual), listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(expected) - it(actual)) <= 12 })
        }
        tap(main, panel.requireView().findViewById(R.id.apply_button))

        // Reset: the picture is shown as it was saved.
        pickTool(main, ToolType.RESET)
        waitFor { preview(photo) !== filtered }
        val reset = preview(photo)!!
        // Reset brings back the saved width, so the earlier quarter turn is undone as well as the
        // mirror.
        assertEquals(original.width, reset.width)
        assertTrue(isRed(reset.getPixel(1, reset.height / 2)))
        assertTrue(isBlue(reset.getPixel(reset.width - 2, reset.height / 2)))

        // Crop: apply keeps what the photo view shows (the middle of the picture, centre-cropped to the view) as the new picture.
        tap(main, editor.parentFragmentManager.findFragmentById(R.id.bottom_container)!!.requireView().findViewById(R.id.edit_button))
        pickTool(main, ToolType.CROP)
        tap(main, find(main.supportFragmentManager, CropBottomPanelFragment::class.java)!!.requireView().findViewById(R.id.apply_button))
        waitFor({ describe(preview(photo)) }) { preview(photo) !== reset }
        val cropped = preview(photo)!!
        // The cropped picture takes the photo view's own size, and its edges still show red on the
        // left and blue on the right.
        assertEquals(photo.width to photo.height, cropped.width to cropped.height)
        assertTrue(isRed(cropped.getPixel(1, cropped.height / 2)))
        assertTrue(isBlue(cropped.getPixel(cropped.width - 2, cropped.height / 2)))
    }

    @After
    fun plainContexts() {
        // Clears the property set in the test, so later tests get Robolectric's default contexts.
        System.clearProperty("robolectric.createActivityContexts")
    }

    /** Taps a cell of the editor's tool grid. */
    private fun pickTool(main: MainActivity, type: ToolType) {
        val grid = find(main.supportFragmentManager, GridFragment::class.java)!!
        tap(main, holder(recyclerIn(grid.requireView())!!) { (it as? ToolViewHolder)?.item?.toolType == type }.itemView)
    }

    /**
     * Scrolls to each position in turn and idles 100 ms so the holder gets laid out; positions
     * without a holder are skipped, and an AssertionError is thrown if none matches.
     */
    private fun holder(recycler: RecyclerView, matches: (RecyclerView.ViewHolder) -> Boolean): RecyclerView.ViewHolder {
        for (i in 0 until recycler.adapter!!.itemCount) {
            recycler.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val holder = recycler.findViewHolderForAdapterPosition(i) ?: continue
            if (matches(holder)) return holder
        }
        throw AssertionError("no such item")
    }

    /**
     * Searches depth first and returns the first RecyclerView found, the view itself included;
     * null if there is none.
     */
    private fun recyclerIn(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) recyclerIn(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Debounced buttons take one tap a second. */
    private fun tap(main: MainActivity, view: View) {
        Thread.sleep(1000)
        AppTest.tap(view)
    }

    /**
     * Null while the photo view shows nothing or something other than a BitmapDrawable.
     */
    private fun preview(photo: ImageView): Bitmap? = (photo.drawable as? BitmapDrawable)?.bitmap

    private fun isRed(c: Int) = Color.red(c) > 200 && Color.blue(c) < 60
    private fun isBlue(c: Int) = Color.blue(c) > 200 && Color.red(c) < 60

    private fun photoPosition(journal: SocialFragment): Int {
        val adapter = journal.galleryAdapter ?: return -1
        // Returns -1 when the adapter is not built yet or holds no item of view type 1.
        return (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) == 1 } ?: -1
    }

    /**
     * Samples the same two pixels the mirror checks use, one column in from each edge of the
     * middle row.
     */
    private fun describe(b: Bitmap?) = if (b == null) "none" else
        "${b.width}x${b.height} " + listOf(b.getPixel(1, b.height / 2), b.getPixel(b.width - 2, b.height / 2)).map { Integer.toHexString(it) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
