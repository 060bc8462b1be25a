/*
 * Handles a choice from a sticker's action menu by comparing the picked adapter item with four
 * label strings: edit location, edit content, edit style and remove. Each edit choice gathers the
 * sticker's current state from the view tree, its attributes and the shared liveData into a
 * Bundle. It then shows an editor dialog whose arguments carry a request code and the sticker id.
 * Remove hands the view back to the overlay, and every branch casts owner.callback to
 * StickerOverlay.
 */
package sticker

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import app.display.format.FormatObserver
import app.display.format.PlaceObserver
import app.overlay.Overlay
import app.overlay.PlaceField
import app.sticker.StickerContentEditorDialog
import app.sticker.StickerStyleEditorDialog
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photowheater.jsonlayoutinflater.views.MaskableMapView
import ixnolia.TextEditorDialog
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The label strings are matched by equality against adapter items, so they must be the same texts
 * that were put into the adapter. The sticker property is read only by the location branch.
 */
class StickerMenuClickListener(
    private val adapter: ArrayAdapter<*>,
    private val editLocationString: String,
    private val owner: AppScope,
    private val view: View,
    private val sticker: Overlay?,
    private val stickerId: Int,
    private val editContentString: String,
    private val editStyleString: String,
    private val removeString: String
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // An item that matches none of the labels, or a null item, falls through every branch and
        // does nothing.
        val action: String? = adapter.getItem(which) as String?
        val liveData = owner.liveData
        if (action == editLocationString) {
            val fragmentManager: FragmentManager = (owner.callback as StickerOverlay).getFragmentManager()
            // Committing a fragment transaction after state is saved throws, so in that case the
            // location editor is simply not shown. The content and style editors are shown without
            // this check.
            if (!fragmentManager.isStateSaved) {
                val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                // Sets only the enter and pop-exit animations; exit and pop-enter use none.
                fragmentTransaction.setCustomAnimations(R.anim.activity_open_enter, 0, 0, R.anim.activity_close_exit)
                val viewGroup = view as ViewGroup
                val childCount = viewGroup.childCount
                var res: String? = null
                // Child 0 is skipped and every later child is cast to TextView. If several
                // children carry a PlaceObserver, the last one's lastPlace wins.
                for (i in 1 until childCount) {
                    val textView: TextView = viewGroup.getChildAt(i) as TextView
                    val obj = textView.getTag(R.id.tag_observer)
                    val observer: Observer<*>? = obj as? Observer<*>
                    if (observer is PlaceObserver) {
                        res = observer.lastPlace
                    }
                }
                var placeField: PlaceField
                if (sticker == null || sticker.attributes == null || !sticker.attributes.containsKey("placeFormat")) {
                    placeField = PlaceField.FEATURE_STREET_CITY
                } else {
                    // "placeFormat" holds either an ordinal or an enum name
                    val newTextFormat = sticker.attributes.getValue("placeFormat") as String
                    // A leading digit selects by ordinal, so "0" picks the first PlaceField.
                    // Otherwise the upper-cased name is looked up: "feature_street_city" gives
                    // FEATURE_STREET_CITY, and an unknown name also falls back to it.
                    placeField = if (newTextFormat[0].isDigit()) {
                        PlaceField.values()[newTextFormat.toInt()]
                    } else {
                        try {
                            PlaceField.valueOf(newTextFormat.uppercase(Locale.ROOT))
                        } catch (e: Exception) {
                            PlaceField.FEATURE_STREET_CITY
                        }
                    }
                }
                // Without an observed place, the text is formatted from the shared places list, or
                // from an empty list when none is loaded. An observed place is passed through
                // unchanged, and the format is reported as CUSTOM.
                if (res == null) {
                    res = placeField.format(liveData.places.value as List<*>? ?: emptyList<Any>())
                } else {
                    placeField = PlaceField.CUSTOM
                }
                // The editor receives these values nested under "data", next to its request code.
                val data = Bundle()
                data.putBoolean("hasLocation", true)
                data.putInt("id", stickerId)
                data.putString("location", res)
                data.putSerializable("place_format", placeField)
                val textEditorDialog = TextEditorDialog()
                val args = Bundle()
                args.putInt("request_code", 1463)
                args.putBundle("data", data)
                textEditorDialog.setArguments(args)
                // show with a transaction adds the dialog and commits that transaction, applying
                // the animations set above.
                textEditorDialog.show(fragmentTransaction, TextEditorDialog::class.java.name)
            }
        } else if (action == editContentString) {
            val params = Bundle()
            val isViewGroup = view is ViewGroup
            if (isViewGroup) {
                val firstChild: View? = (view as ViewGroup).getChildAt(0)
                if (firstChild is MaskableMapView) {
                    // Visibility 0 is View.VISIBLE, so mapEnabled is true only for a shown map.
                    params.putBoolean("mapEnabled", firstChild.visibility == 0)
                }
            }
            // This lookup by view shadows the constructor's sticker in the content and style
            // branches.
            val sticker: Overlay? = (owner.callback as StickerOverlay).getSticker(view)
            if (sticker != null) {
                // withDefault makes getValue return the AttributeMapper default for a missing key
                // instead of throwing. Plain getValue calls in this method are only reached after
                // a containsKey check.
                params.putString("mapPosition", sticker.attributes.withDefault(AttributeMapper.BLEND_NONE).getValue("mapPosition") as String)
                // parseBoolean yields true only for "true" in any letter case; any other text
                // gives false.
                params.putBoolean("mapEditable", java.lang.Boolean.parseBoolean(sticker.attributes.withDefault(AttributeMapper.CLIPPING).getValue("mapEditable") as String))
                if (sticker.attributes.containsKey("maxItems")) {
                    val maxItems = sticker.attributes["maxItems"]
                    if (maxItems != null) {
                        // A non-numeric value such as "ten" is skipped, leaving maxItems out of
                        // the bundle; "10" is stored as 10.
                        val parseInt = maxItems.toIntOrNull()
                        if (parseInt != null) {
                            params.putInt("maxItems", parseInt.toInt())
                        }
                    }
                }
                if (isViewGroup) {
                    val group = view as ViewGroup
                    // Per-item keys start at index 1, matching the children after the first.
                    // item_1 and item_1_enabled are copied as raw strings, and each child's
                    // FormatObserver writes its own state into the same bundle.
                    for (index in 1 until group.childCount) {
                        if (sticker.attributes.containsKey("item_" + index + "_enabled")) {
                            params.putString("item_" + index + "_enabled", sticker.attributes.getValue("item_" + index + "_enabled") as String)
                        }
                        if (sticker.attributes.containsKey("item_" + index)) {
                            params.putString("item_" + index, sticker.attributes.getValue("item_" + index) as String)
                        }
                        val tag: Any? = group.getChildAt(index)?.getTag(R.id.tag_observer)
                        val formatObserver: FormatObserver? = tag as? FormatObserver
                        if (formatObserver != null) {
                            formatObserver.saveState(params)
                        }
                    }
                }
                params.putString("layoutVariant", sticker.attributes.withDefault(AttributeMapper.ELEVATION_ONE).getValue("layoutVariant") as String)
            }
            // Each reading below is added only when its live value is non-null, so the editor sees
            // a missing key rather than a zero when data is absent.
            val location: Location? = liveData.location.value as Location?
            if (location != null) {
                params.putParcelable("currentPosition", location)
            }
            // Elements that are not SavedPlace are dropped by the filter.
            val places = liveData.places.value
            if (places != null) {
                // An Array<SavedPlace>, as the editor reads it back.
                params.putParcelableArray("currentPlace", (places as List<*>).filterIsInstance<saved.places.SavedPlace>().toTypedArray())
            }
            val humidity = liveData.humidity.value
            if (humidity != null) {
                params.putFloat("currentHumidity", (humidity as Number).toFloat())
            }
            val pressure = liveData.pressure.value
            if (pressure != null) {
                params.putFloat("currentPressure", (pressure as Number).toFloat())
            }
            val altitude = liveData.altitude.value
            if (altitude != null) {
                params.putFloat("currentAltitude", (altitude as Number).toFloat())
            }
            val temperature = liveData.temperature.value
            if (temperature != null) {
                params.putFloat("currentTemperature", (temperature as Number).toFloat())
            }
            val luminance = liveData.luminance.value
            if (luminance != null) {
                params.putFloat("currentLuminance", (luminance as Number).toFloat())
            }
            val azimuth = liveData.azimuth.value
            if (azimuth != null) {
                // Azimuth alone is passed as a double; the other readings are narrowed to float.
                params.putDouble("currentAzimuth", (azimuth as Number).toDouble())
            }
            val stickerContentEditorDialog = StickerContentEditorDialog()
            val args = Bundle()
            args.putInt("request_code", 2668368)
            args.putInt("id", stickerId)
            args.putParcelable("currentParams", params)
            stickerContentEditorDialog.setArguments(args)
            stickerContentEditorDialog.show((owner.callback as StickerOverlay).getFragmentManager(), StickerContentEditorDialog::class.java.name)
        } else if (action == editStyleString) {
            val params = Bundle()
            val sticker: Overlay? = (owner.callback as StickerOverlay).getSticker(view)
            // The background's type decides which keys are set. A ColorDrawable gives its color
            // with roundedCorners false. Any other drawable gives alpha, url or a sampled color
            // from the sticker, plus roundedCorners. A null background sets none of them.
            val background = view.background
            if (background is ColorDrawable) {
                params.putInt("backgroundColor", background.color)
                params.putBoolean("roundedCorners", false)
            } else if (background != null) {
                if (sticker != null) {
                    if (sticker.attributes.containsKey("backgroundAlpha")) {
                        val str = sticker.attributes.getValue("backgroundAlpha") as String
                        // Whole numbers are 0..255, fractions (or an "f" suffix) are 0..1
                        val alpha = if (!str.contains('.') && (str.isEmpty() || !str[str.lastIndex].equals('f', ignoreCase = true))) {
                            // For example, "128" gives 128 and "300" is capped to 255. On the
                            // fraction path, "0.5" gives 127.5, rounded to 128, and "1f" gives
                            // 255.
                            str.toInt().coerceAtMost(255)
                        } else {
                            (str.toFloat() * 255).roundToInt().coerceAtMost(255)
                        }
                        params.putInt("backgroundAlpha", alpha)
                    }
                    // A stored backgroundUrl takes precedence over sampling the bitmap. When
                    // neither applies, no backgroundColor is sent for this drawable.
                    if (sticker.attributes.containsKey("backgroundUrl")) {
                        params.putString("backgroundUrl", sticker.attributes.getValue("backgroundUrl") as String?)
                    } else if (background is RoundedBitmapDrawable) {
                        // For example, a 100 by 100 bitmap is sampled at (99, 99).
                        val bitmap: Bitmap? = background.bitmap
                        // Samples the pixel at (256, 256), clamped to the last column and row of
                        // smaller bitmaps. A null bitmap reports 0.
                        params.putInt("backgroundColor", if (bitmap != null) bitmap.getPixel(minOf(256, bitmap.width - 1), minOf(256, bitmap.height - 1)) else 0)
                    }
                }
                // Set for every non-null, non-color background, even when the sticker lookup
                // returned null.
                params.putBoolean("roundedCorners", background is RoundedBitmapDrawable)
            }
            if (sticker != null) {
                // Names are matched after lower-casing, so "Center" gives Gravity.CENTER. A string
                // starting with a digit, such as "17", is used as the raw gravity int. Anything
                // else, including a blank value, gives Gravity.LEFT.
                val rawGravity: String = (sticker.attributes.withDefault(AttributeMapper.ALIGN_LEFT).getValue("gravity") as String).lowercase(Locale.ROOT)
                val gravity: Int = when (rawGravity) {
                    "left" -> Gravity.LEFT
                    "right" -> Gravity.RIGHT
                    "center" -> Gravity.CENTER
                    else -> if (!rawGravity.isBlank() && rawGravity[0].isDigit()) rawGravity.toInt() else Gravity.LEFT
                }
                params.putInt("gravity", gravity)
                // The stored or default value must be a number string such as "14" to parse.
                params.putFloat("textSize", (sticker.attributes.withDefault(AttributeMapper.TEXT_SIZE).getValue("textSize") as String?)!!.toFloat())
                val textFont = sticker.attributes["textFont"]
                params.putString("textFont", textFont ?: "Roboto")
                val hex: Int
                if (sticker.attributes.containsKey("textColor")) {
                    val textColor = sticker.attributes["textColor"]
                    hex = if (textColor != null) {
                        // A leading '#' is parsed by Color.parseColor, so "#FF0000" gives opaque
                        // red; any other text is read as a decimal color int. A null value falls
                        // back to the theme's primary text color.
                        if (textColor.startsWith('#')) Color.parseColor(textColor) else textColor.toInt()
                    } else {
                        ContextCompat.getColor(view.context, R.color.newColorTextPrimary)
                    }
                } else {
                    hex = ContextCompat.getColor(view.context, R.color.newColorTextPrimary)
                }
                params.putInt("textColor", hex)
            }
            val stickerStyleEditorDialog = StickerStyleEditorDialog()
            val args = Bundle()
            // The style editor gets the sticker id and current params the same way as the content
            // editor, under its own request code.
            args.putInt("request_code", 78953)
            args.putInt("id", stickerId)
            args.putParcelable("currentParams", params)
            stickerStyleEditorDialog.setArguments(args)
            stickerStyleEditorDialog.show((owner.callback as StickerOverlay).getFragmentManager(), StickerStyleEditorDialog::class.java.name)
        } else if (action == removeString) {
            (owner.callback as StickerOverlay).removeView(view)
        }
    }
}
