/*
 * Gathers editor state and hands it to mediaRepository.saveMedia on the IO dispatcher, then runs
 * StartupEventSender on the main dispatcher. That state is the sticker descriptions joined by
 * semicolons, the "default" saved places as a JSON string and a 300x300 bitmap of the Uri. It also
 * includes timestamp format, time scale, aspect ratio and width and height.
 */
package editor

import android.net.Uri
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import saved.places.SavedPlace

suspend fun SaveMediaCoroutine(fragment: EditorFragment, uri: Uri, fileName: String) {
    val stickerDescriptions =
        fragment.stickerManager.buildStickerList().joinToString(";") { stickerDescription(it) }
    // A JSONException makes jsonPlaces null; a null place list gives the string "[]".
    val jsonPlaces: String? = try {
        val jsonArray = JSONArray()
        val savedPlaces: List<SavedPlace>? = fragment.dataViewModel.getSavedPlaces("default").value as List<SavedPlace>?
        savedPlaces?.forEach {
            val name = it.name
            // Places with null or blank names are left out; each address is stored under the
            // "type" key.
            if (!name.isNullOrBlank()) {
                with(JSONObject()) {
                    put("name", it.name)
                    put("type", it.address)
                    jsonArray.put(this)
                }
            }
        }
        jsonArray
    } catch (e: JSONException) {
        null
    }?.toString()
    // get() blocks this thread until Glide has loaded and scaled the bitmap.
    val originalBitmap = Glide.with(fragment)
        .asBitmap().load(uri).override(300, 300).submit().get()

    val timeStampFormat = fragment.editorViewModel.timeStampFormat.value as Int?
    val timeScaleFactor = fragment.editorViewModel.timeScale.toInt()
    // Falls back to "1:1" when no ratio is selected.
    val aspectRatio = (fragment.dataViewModel.aspectRatio.selected.value as IndexedValue<String>?)?.value ?: "1:1"
    val dimensions =
        arrayListOf(fragment.editorViewModel.width, fragment.editorViewModel.height)

    withContext(Dispatchers.IO) {
        fragment.mediaRepository.saveMedia(
            fileName,
            timeStampFormat,
            timeScaleFactor,
            aspectRatio,
            dimensions,
            jsonPlaces,
            stickerDescriptions,
            originalBitmap
        )
    }


    withContext(Dispatchers.Main) { StartupEventSender() }
}
