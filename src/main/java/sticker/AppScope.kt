/*
 * Builds and drives a sensor-info sticker. It inflates one of four layouts, styles its text rows
 * and background from a string attribute map, places an optional map, and binds each row to a
 * sensor, clock, location or place stream. AppScope also feeds those streams: on construction,
 * outside preview mode, it registers hardware sensor listeners, starts a one-second clock ticker
 * and subscribes to location and weather sources, and release undoes all of it. createView styles
 * and binds a new view, while layoutView takes editor results by area code, writes them into the
 * sticker's attributes and re-applies style or bindings. detachView and bindSensorItems remove row
 * observers before views are dropped or rebound.
 */
package sticker

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.gms.maps.model.LatLng

import app.components.DialogBuilder
import androidx.core.graphics.drawable.RoundedBitmapDrawable as RoundedDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import app.misc.ActionLambda as ValueFormatter
import app.livedata.ChangeObserver
import app.overlay.AltitudeFormat
import app.overlay.AzimuthFormat
import app.overlay.HumidityFormat
import app.overlay.LuminanceFormat
import app.overlay.Overlay
import app.overlay.PlaceField as PlaceFormat
import app.overlay.CoordinateFormat as PositionFormat
import app.overlay.PressureFormat
import app.overlay.TemperatureFormat
import app.overlay.TimeFormat
import app.display.format.AltitudeObserver
import app.display.format.AzimuthObserver
import app.display.format.HumidityObserver
import app.display.format.LuminanceObserver
import app.display.format.PlaceObserver
import app.display.format.PositionObserver
import app.display.format.PressureObserver
import app.display.format.TemperatureObserver
import app.display.format.DateObserver as TimeObserver
import sticker.LocationLabelUpdater as PositionFormatter
import sticker.TextViewUpdater as TextSetter
import app.ui.AlphaTransformation

import java.util.Date
import java.util.Locale

import kotlin.math.PI
import kotlin.math.atan2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photowheater.jsonlayoutinflater.views.MaskableMapView

/**
 * Every cast of callback to StickerOverlay in this class, including those in property
 * initializers, is a hard cast, so passing any other ComponentMarker throws ClassCastException at
 * construction. isPreview true makes the instance passive: no sensors, ticker or location and
 * weather subscriptions are started, and release then has nothing to undo.
 */
class AppScope(
    val callback: ComponentMarker,
    private val isPreview: Boolean,
) : ViewAdapter, SensorEventListener {

    /**
     * Holder of the time, location, altitude, pressure, humidity, temperature, azimuth, places and
     * luminance streams; every row observer created here subscribes to one of them, and this class
     * pushes new values into them.
     */
    val liveData = (callback as StickerOverlay).viewModel.sensorData

    /**
     * Runs for a selected sticker view: it first settles the view's id, then opens the four-entry
     * action menu for it.
     */
    override fun attachView(view: View) {
        val overlay = callback as StickerOverlay
        val sticker = overlay.getSticker(view)
        val attr = sticker?.attributes
        // The id attribute decides the view id. A value starting with a digit or '-' is parsed as
        // a number ("42" gives 42, "-7" gives -7); anything else is looked up as an id resource
        // name, for which Resources.getIdentifier returns 0 when no such resource exists.
        val viewId = if ((sticker != null) && (attr != null) &&
            attr.containsKey("id")) {
            val idText = attr["id"] ?: "0"
            if (idText[0].isDigit() || (idText[0] == '-')) idText.toInt() else {
                val idName = "@id/" + idText
                view.resources.getIdentifier(idName, "id",
                    view.context.packageName)
            }
        } else {
            // Without a stored id a fresh one is generated and written back as a string, so the
            // next attachView for this sticker takes the numeric branch and reuses the same id.
            val idValue = View.generateViewId()
            sticker?.attributes?.put("id", idValue.toString())
            idValue
        }
        view.id = viewId
        // menu
        val dialogContext = overlay.container.context
        // The four localized labels fill the menu adapter and are also passed to the click
        // listener, together with the view, sticker and resolved id it acts on.
        val dialog = DialogBuilder(dialogContext, R.style.Light_Dialog).apply {
            val stickerMenu = ArrayList<String>()
            val editLocation = dialogContext.getString(R.string.edit_location)
            val editContent = dialogContext.getString(R.string.edit_content)
            val editStyle = dialogContext.getString(R.string.edit_style)
            val removeText = dialogContext.getString(R.string.remove)
            stickerMenu.add(editLocation)
            stickerMenu.add(editContent)
            stickerMenu.add(editStyle)
            stickerMenu.add(removeText)
            val adapter = ArrayAdapter(dialogContext,
                R.layout.item_emoji_action_menu, stickerMenu)
            setAdapter(adapter, StickerMenuClickListener(adapter, editLocation,
                this@AppScope,
                view, sticker, viewId,
                editContent, editStyle, removeText
            )
            )
        }
        dialog.create().show()
    }

    /**
     * Releases what bindSensorItems attached to this view: the map's location observer, kept in
     * the map view's tag, and each row's observer, kept under R.id.tag_observer. Without this the
     * observeForever subscriptions would keep updating a view that is gone.
     */
    override fun detachView(view: View) {
        (view.findViewById<MaskableMapView?>(R.id.map_view))?.let {
            (it.tag as? Observer<Any?>)?.let { old -> liveData.location.removeObserver(old) }
            it.tag = null
            // onDestroy ends the map view lifecycle that updateMapLayout started with onCreate
            // when the view was created.
            it.onDestroy()
        }
        val container = view as ViewGroup
        // Child 0 is skipped and every later child is cast to TextView, so each sticker layout
        // must hold only text rows from index 1 on; any other view there throws
        // ClassCastException.
        for (i in 1 until container.childCount) {
            val textView = container.getChildAt(i) as TextView
            val observer = textView.getTag(R.id.tag_observer) as? Observer<Any?>
            observer?.let {
                // Each observer type was registered on one specific stream, so its runtime type
                // picks the stream to remove it from; a type not listed stays subscribed, though
                // its tag is still cleared below.
                when (it) {
                    is PositionObserver -> liveData.location.removeObserver(it)
                    is TimeObserver -> liveData.time.removeObserver(it)
                    is AltitudeObserver -> liveData.altitude.removeObserver(it)
                    is PressureObserver -> liveData.pressure.removeObserver(it)
                    is HumidityObserver -> liveData.humidity.removeObserver(it)
                    is TemperatureObserver -> liveData.temperature.removeObserver(it)
                    is AzimuthObserver -> liveData.azimuth.removeObserver(it)
                    is PlaceObserver -> liveData.places.removeObserver(it)
                    is LuminanceObserver -> liveData.luminance.removeObserver(it)
                    else -> {}
                }
            }
            textView.setTag(R.id.tag_observer, null)
        }
    }

    /**
     * Builds a new sticker view: picks the layout by layoutVariant, styles it, then binds its rows
     * to the data streams.
     */
    override fun createView(sticker: Overlay): View {
        val overlay = callback as StickerOverlay
        val context = overlay.container.context
        // withDefault only affects getValue, so a missing layoutVariant reads as "1". For example
        // "3" selects variant 3, while "1" or any unlisted value falls to the base layout.
        val layoutVariant = sticker.attributes.withDefault { "1" }
            .getValue("layoutVariant")
        val layoutResource = when (layoutVariant) {
            "2" -> R.layout.sticker_sensor_info_variant_2
            "3" -> R.layout.sticker_sensor_info_variant_3
            "4" -> R.layout.sticker_sensor_info_variant_4
            else -> R.layout.sticker_sensor_info
        }
        // Inflating with the container but attachToRoot false gives the root params generated for
        // the container without adding the view; those params are then replaced by plain
        // wrap-content ConstraintLayout params.
        val view =  LayoutInflater.from(context).inflate(layoutResource,
            overlay.container, false)
        view.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.
            LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // true here makes updateMapLayout start the map view (onCreate and getMapAsync), which a
        // freshly inflated view needs; the edit paths in layoutView pass false.
        applyTextStyle(view, sticker.attributes, true)
        bindSensorItems(view, sticker.attributes)
        return view
    }

    /**
     * Applies an editor result to an existing sticker. type is an Activity result code and area
     * selects which editor produced data; results other than RESULT_OK, unlisted areas and views
     * with no registered sticker change nothing.
     */
    override fun layoutView(view: View, area: Int, type: Int, data: Bundle) {
        if (type != Activity.RESULT_OK) return
        val overlay = callback as StickerOverlay
        val sticker = overlay.getSticker(view) ?: return
        when (area) {
            1463 -> {
                // A missing or unrecognised place_format yields null, which is handled the same as
                // CUSTOM below.
                val placeFormat = (data.getSerializable("place_format")
                        as? PlaceFormat)
                // A blank location string becomes null, so the custom place text is cleared rather
                // than set to whitespace.
                val overrideText = data.getString("location", null).takeUnless {
                    it.isNullOrBlank()
                }
                val container = view as ViewGroup
                val lvd = liveData
                for (i in 1 until container.childCount) {
                    val textView = container.getChildAt(i) as TextView
                    val observer = textView.getTag(R.id.tag_observer) as? Observer<Any?>
                    // Only place rows are touched. For a custom or absent format the existing
                    // observer just gets the typed text as its last place; for any other format
                    // the old observer is swapped for one with the new format, registered on
                    // places, and the row is made visible.
                    if (observer is PlaceObserver) {
                        if ((placeFormat == null) or (placeFormat ==
                                    PlaceFormat.CUSTOM)) {
                            observer.lastPlace = overrideText
                        } else {
                            lvd.places.removeObserver(observer)
                            val newObserver = PlaceObserver(placeFormat!!, TextSetter(textView, 0))
                            textView.setTag(R.id.tag_observer, newObserver)
                            lvd.places.observeForever(newObserver)
                            textView.visibility = TextView.VISIBLE
                        }
                    }
                }

                // A non-empty ui_places list pins the place rows to those entries and stops
                // following the view model's default weather data. An empty or missing list
                // resumes following it and pushes its current value at once, so rows do not wait
                // for the next change.
                val weatherData = data.getParcelableArrayList<Parcelable>("ui_places")
                val changeObserver = placesObserver
                if (weatherData.isNullOrEmpty()) {
                    overlay.viewModel.getWeatherData("default").observeForever(changeObserver)
                    lvd.places.setValue(overlay.viewModel.getWeatherData("default").value)
                } else {
                    overlay.viewModel.getWeatherData("default").removeObserver(changeObserver)
                    lvd.places.setValue(weatherData)
                }

                // Same pattern for position: a supplied LatLng stops location-manager callbacks
                // and publishes a fixed Location, while no LatLng resubscribes and publishes the
                // best last-known fix straight away.
                val latLng = data.getParcelable<LatLng>("position")
                val observer = locationObserver
                if (latLng != null) {
                    overlay.viewModel.myLocationManager.removeCallback(observer)
                    // The cast selects the Location(String provider) constructor over
                    // Location(Location), leaving the provider null; only latitude and longitude
                    // are set.
                    val location = Location(null as String?).apply {
                        latitude = latLng.latitude
                        longitude = latLng.longitude
                    }
                    lvd.location.setValue(location)
                } else {
                    overlay.viewModel.myLocationManager.addCallback(observer)
                    lvd.location.setValue(overlay.viewModel.myLocationManager.getBestLastKnownLocation())
                }
            }
            78953 -> { // text view edit
                // A missing backgroundAlpha also removes backgroundUrl, so an editor result
                // without alpha drops an image background entirely and applyTextStyle falls back
                // to backgroundColor or no background.
                if (data.containsKey("backgroundAlpha")) {
                    sticker.attributes["backgroundAlpha"] = data.
                        getInt("backgroundAlpha").toString()
                } else {
                    sticker.attributes.remove("backgroundAlpha")
                    sticker.attributes.remove("backgroundUrl")
                }
                if (data.containsKey("backgroundColor")) {
                    sticker.attributes["backgroundColor"] = data.
                        getString("backgroundColor")!!
                } else {
                    sticker.attributes.remove("backgroundColor")
                }
                // roundedCorners is only overwritten, never removed, so an absent key keeps the
                // previous setting.
                if (data.containsKey("roundedCorners")) {
                    sticker.attributes["roundedCorners"] = data.
                        getBoolean("roundedCorners").toString()
                }
                // textFont, textColor, textSize and gravity are always written: a missing textFont
                // throws on !!, and the numeric getters give 0 for missing keys. All are stored as
                // decimal strings, e.g. textColor -16777216 (Color.BLACK) and gravity 5
                // (Gravity.RIGHT) become "-16777216" and "5", which applyTextStyle parses back
                // with toInt; textSize 14f becomes "14.0".
                sticker.attributes["textFont"] = data.getString("textFont")!!
                sticker.attributes["textColor"] = data.
                    getInt("textColor").toString()
                sticker.attributes["textSize"] = data.
                    getFloat("textSize").toString()
                sticker.attributes["gravity"] = data.
                    getInt("gravity").toString()
                // false leaves the existing map view alone instead of starting its lifecycle
                // again.
                applyTextStyle(view, sticker.attributes, false)
            }
            2668368 -> { // text view items edit
                // Item slots are copied for indices 0 to childCount-1: a present item_n overwrites
                // the row kind, an absent one deletes it so bindSensorItems hides that row. The
                // enabled flag is only ever set, so an omitted flag keeps its old value.
                val count = (view as ViewGroup).childCount
                for (n in 0 until count) {
                    if (data.containsKey("item_$n")) {
                        val itemId = "item_" + n.toString()
                        sticker.attributes[itemId] = data.getString(itemId, "")
                    } else {
                        sticker.attributes.remove("item_$n")
                    }
                    if (data.containsKey("item_${n}_enabled")) {
                        val itemEnabled = "item_" + n.toString() + "_enabled"
                        sticker.attributes[itemEnabled] = data.
                            getString(itemEnabled, "true")
                    }
                }
                // Each format choice arrives as an int and is stored as its decimal string;
                // bindSensorItems sees the leading digit and indexes the enum's values() with it,
                // so "0" selects the first constant.
                if (data.containsKey("mapEnabled")) {
                    sticker.attributes["mapEnabled"] = data.
                        getBoolean("mapEnabled", true).toString()
                }
                if (data.containsKey("mapPosition")) {
                    sticker.attributes["mapPosition"] = data.getString("mapPosition")!!
                }
                if (data.containsKey("positionFormat")) {
                    sticker.attributes["positionFormat"] = data.
                        getInt("positionFormat").toString()
                }
                if (data.containsKey("dateFormat")) {
                    sticker.attributes["dateFormat"] = data.
                        getInt("dateFormat").toString()
                }
                if (data.containsKey("placeFormat")) {
                    sticker.attributes["placeFormat"] = data.
                        getInt("placeFormat").toString()
                }
                if (data.containsKey("humidityFormat")) {
                    sticker.attributes["humidityFormat"] = data.
                        getInt("humidityFormat").toString()
                }
                if (data.containsKey("pressureFormat")) {
                    sticker.attributes["pressureFormat"] = data.
                        getInt("pressureFormat").toString()
                }
                if (data.containsKey("temperatureFormat")) {
                    sticker.attributes["temperatureFormat"] = data.
                        getInt("temperatureFormat").toString()
                }
                if (data.containsKey("altitudeFormat")) {
                    sticker.attributes["altitudeFormat"] = data.
                        getInt("altitudeFormat").toString()
                }
                if (data.containsKey("luminanceFormat")) {
                    sticker.attributes["luminanceFormat"] = data.
                        getInt("luminanceFormat").toString()
                }
                if (data.containsKey("azimuthFormat")) {
                    sticker.attributes["azimuthFormat"] = data.
                        getInt("azimuthFormat").toString()
                }
                // Map placement is updated first, then every row observer is rebuilt from the new
                // attributes.
                updateMapLayout(view, sticker.attributes, false)
                bindSensorItems(view, sticker.attributes)
            }
        }
    }

    /**
     * Applies all visual attributes to a sticker root: generic attributes through a registered
     * applier, then the background, then per-row text settings for children 1 onward, and finally
     * map placement. Values are read as strings in the forms layoutView writes them.
     */
    fun applyTextStyle(textView: View, attr: Map<String, String>, style2: Boolean) {
        val stickerCallback = callback as StickerOverlay
        // When an applier named "View" is registered, it receives every attribute as key/value
        // pairs; the specific handling below runs after it, so its settings take effect last.
        stickerCallback.lifecycleRegistry.findApplier("View")?.let { stickerIconPack ->
            val attrPairs = attr.entries.map { it.key to it.value }
            stickerIconPack.applyAttributes(textView, attrPairs)
        }
        // Rounded corners default to off when the key is missing.
        val cornersRounded = if (attr.containsKey("roundedCorners"))
            attr.getValue("roundedCorners").toBoolean() else false
        val displayMetrics = textView.resources.displayMetrics
        // 8 dp converted to pixels, e.g. 16 px at density 2.0; used as the corner radius for both
        // image and colour backgrounds.
        val px8 = TypedValue.
        applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, displayMetrics)
        // An image URL takes precedence over backgroundColor; with neither key the background is
        // removed.
        if (attr.containsKey("backgroundUrl")) {
            val url = attr.getValue("backgroundUrl")
            val request = Glide.with(textView).asBitmap().load(url).
                let { request ->
                    if (attr.containsKey("backgroundAlpha")) {
                        val alpha = attr.getValue("backgroundAlpha")
                        // alpha is either an integer 0..255 or a float value
                        val opacity = if (!alpha.contains('.') && (alpha.length <= 0 ||
                                    !alpha[alpha.lastIndex].equals('f', ignoreCase = true))) {
                            alpha.toInt() / 255f
                        } else {
                            alpha.toFloat()
                        }
                        request.transform(AlphaTransformation(opacity))
                    } else {
                        request
                    }
                }
            // Glide loads the bitmap asynchronously; BackgroundTarget is given the rounding flag,
            // the view and the 8 dp radius to use once the image arrives.
            request.into(BackgroundTarget(cornersRounded,
                textView, px8))
        } else if (attr.containsKey("backgroundColor")) {
            val bkColorString = attr.getValue("backgroundColor")
            // A '#' prefix is parsed as a colour string such as "#FF0000"; anything else must be a
            // signed decimal ARGB int, the form layoutView stores.
            val backgroundColor = if (bkColorString.startsWith('#')) {
                Color.parseColor(bkColorString)
            } else {
                bkColorString.toInt()
            }
            // A value of 0 (fully transparent) counts as no background and clears it.
            if (backgroundColor != 0) {
                val currentBackground = textView.background
                if (cornersRounded) {
                    // An existing rounded drawable is repainted in place: its bitmap is cleared to
                    // transparent, filled with the new colour and invalidated so the view redraws,
                    // so no new bitmap is made on a colour change.
                    if (currentBackground is RoundedDrawable) {
                        val bitmap = currentBackground.bitmap
                        bitmap?.let { Canvas(it) }?.run {
                            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                            drawColor(backgroundColor)
                        }
                        currentBackground.invalidateSelf()
                    } else {
                        // Otherwise a 512×512 bitmap of the solid colour backs a new rounded
                        // drawable with the 8 dp radius; the drawable is drawn to the view's
                        // bounds rather than at the bitmap's size.
                        val side = 512
                        val bitmap = Bitmap.createBitmap(side, side, Bitmap.
                            Config.ARGB_8888)
                        val canvas = android.graphics.Canvas(bitmap)
                        canvas.drawColor(backgroundColor)
                        val res = RoundedBitmapDrawableFactory.create(textView.resources, bitmap)
                        res.setCornerRadius(px8)
                        textView.background = res
                    }
                } else {
                    // Without rounding, an existing ColorDrawable is recoloured in place, and
                    // anything else, a rounded drawable included, is replaced by a new one.
                    if (currentBackground is ColorDrawable) {
                        currentBackground.color = backgroundColor
                    } else {
                        textView.background = ColorDrawable(backgroundColor)
                    }
                }
            } else {
                textView.background = null
            }
        } else {
            textView.background = null
        }
        // Text colour follows the same '#' or decimal rule as the background; null leaves each
        // row's current colour untouched.
        val textColor: Int? = if (attr.containsKey("textColor")) {
            val colorString = attr.getValue("textColor")
            if (colorString.startsWith('#')) {
                Color.parseColor(colorString)
            } else {
                colorString.toInt()
            }
        } else {
            null
        }
        val textSize: Float? = if (attr.containsKey("textSize")) {
            attr.getValue("textSize").toFloat()
        } else {
            null
        }
        // Fonts come from the view model's typeface cache by name; a name not in the cache yields
        // null, and with no textFont key "Roboto" is looked up.
        val textFont: Typeface? = if (attr.containsKey("textFont")) {
            stickerCallback.viewModel.typefaceCache.typefaces[attr.getValue("textFont")]
        } else {
            stickerCallback.viewModel.typefaceCache.typefaces["Roboto"]
        }
        var fontStyle: Int = Typeface.NORMAL
        if (attr.containsKey("textStyle")) {
            // Style names are matched case-insensitively; unknown names fall back to normal.
            fontStyle = when (attr.getValue("textStyle").lowercase(Locale.ROOT)) {
                "bold" -> Typeface.BOLD
                "italic" -> Typeface.ITALIC
                "bold_italic" -> Typeface.BOLD_ITALIC
                else -> Typeface.NORMAL
            }
        }
        // "true" maps to 1 and "false" to 0, the values of AUTO_SIZE_TEXT_TYPE_UNIFORM and
        // AUTO_SIZE_TEXT_TYPE_NONE; a missing key also gives NONE.
        val autoSize: Int = if (attr.containsKey("textAutoSize")) {
            if (attr.getValue("textAutoSize").toBoolean()) 1 else 0
        } else {
            TextView.AUTO_SIZE_TEXT_TYPE_NONE
        }
        var textGravity: Int? = null
        var layoutGravity: Float? = null
        if (attr.containsKey("gravity")) {
            val gravityId = attr.getValue("gravity").lowercase(Locale.ROOT)
            // One gravity value drives two settings: the row's horizontal bias in the sticker and
            // its text gravity. Names map directly; a numeric value gives bias 0 or 1 only when it
            // equals Gravity.LEFT or Gravity.RIGHT exactly, and 0.5 otherwise.
            layoutGravity = when (gravityId) {
                "center" -> 0.5f
                "left" -> 0f
                "right" -> 1f
                else -> when (gravityId.toInt()) {
                    Gravity.LEFT -> 0f
                    Gravity.RIGHT -> 1f
                    else -> 0.5f
                }
            }
            // For text gravity a numeric value is used as is and a blank or other non-numeric
            // value centres. CENTER_VERTICAL is always added, so "right" gives RIGHT |
            // CENTER_VERTICAL together with bias 1.
            val gravity = when (gravityId) {
                "center" -> Gravity.CENTER
                "left" -> Gravity.LEFT
                "right" -> Gravity.RIGHT
                else -> when {
                    gravityId.isBlank() -> Gravity.CENTER
                    gravityId[0].isDigit() -> gravityId.toInt()
                    else -> Gravity.CENTER
                }
            }
            textGravity = gravity or Gravity.CENTER_VERTICAL
        }
        // Sticker-wide all-caps setting, false when absent; item_i_uppercase overrides it per row
        // below.
        val suppressCaps = attr.withDefault { "false" }.getValue("uppercase").toBoolean()
        (textView as ViewGroup).run {
            // Rows start at child 1 and must be TextViews with ConstraintLayout params; i is the
            // same index used by the item_i_* keys in bindSensorItems.
            for (i in 1 until childCount) {
                (getChildAt(i) as TextView).let {
                    val textViewParams = (it.layoutParams as ConstraintLayout.
                        LayoutParams)
                    if (textColor != null) {
                        it.setTextColor(textColor)
                    }
                    if (textSize != null) {
                        it.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                    }
                    // A per-row style in item_i_textStyle replaces the sticker-wide style for that
                    // row only, still with the shared font.
                    if (attr.containsKey("item_${i}_textStyle")) {
                        val itemFontStyle = when (attr.getValue("item_${i}_textStyle")
                            .lowercase(Locale.ROOT)) {
                            "bold" -> Typeface.BOLD
                            "italic" -> Typeface.ITALIC
                            "bold_italic" -> Typeface.BOLD_ITALIC
                            else -> Typeface.NORMAL
                        }
                        it.setTypeface(textFont, itemFontStyle)
                    } else {
                        it.setTypeface(textFont, fontStyle)
                    }
                    // Auto-sizing needs API 26. Height 0 under ConstraintLayout means
                    // match-constraint, so an auto-sized row takes the height its constraints give
                    // and its text is scaled to fit; font padding is dropped only for uniform
                    // sizing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        it.setAutoSizeTextTypeWithDefaults(autoSize)
                        textViewParams.height = if (autoSize != TextView.
                                    AUTO_SIZE_TEXT_TYPE_NONE) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
                        it.includeFontPadding = !(autoSize == TextView.
                                    AUTO_SIZE_TEXT_TYPE_UNIFORM)
                    }
                    val itemString = "item_${i}_uppercase"
                    if (attr.containsKey(itemString)) {
                        it.isAllCaps = attr.getValue(itemString).toBoolean()
                    } else {
                        it.isAllCaps = suppressCaps
                    }
                    if (layoutGravity != null) {
                        textViewParams.horizontalBias = layoutGravity
                    }
                    if (textGravity != null) {
                        it.gravity = textGravity
                    }
                    // Setting the params back makes the view pick up the changed bias and height.
                    it.layoutParams = textViewParams
                }
            }
        }
        // style2 is passed on to decide whether the map view's lifecycle is started.
        updateMapLayout(textView, attr, style2)
    }

    /**
     * Shows, hides and positions the map block next to the text rows; with methodStyleUpdate true
     * it also starts the map view and requests the map asynchronously. Margins for the layout
     * variant are adjusted in every branch.
     */
    fun updateMapLayout(view: View, attr: Map<String, String>,
                        methodStyleUpdate: Boolean) {
        val mapLayout = view.findViewById<ConstraintLayout>(R.id.map_layout)
        if (methodStyleUpdate) {
            (view.findViewById<MaskableMapView>(R.id.map_view)).apply {
                // A MapView must get onCreate before it can render; the null bundle means no saved
                // map state is restored.
                onCreate(null)
                isClickable = false
                getMapAsync(MapReadyAction())
            }
        }
        // Only an explicit false disables the map; a missing mapEnabled leaves it on.
        if (attr.containsKey("mapEnabled") &&
            !(attr.getValue("mapEnabled").toBoolean())) {
            mapLayout.visibility = ConstraintLayout.GONE
            applyVariantMargins(view, attr)
            return
        }
        // A missing mapPosition is not "none", so the map is shown in the default place.
        if (attr["mapPosition"] != "none") {
            // The constraint change runs later on the view's message queue, and mapPosition is
            // read from attr when the block runs, not when it is posted.
            view.post {
                val position = attr["mapPosition"]
                val layoutParams = (mapLayout.layoutParams as ConstraintLayout.
                    LayoutParams)
                // Each case sets the same five constraints, so nothing from an earlier position
                // remains. left_top ties the map's left to text_1's right and right_top ties its
                // end to the parent, both spanning text_0 to text_1; left_bottom and any other
                // value, a missing one included, anchor it below text_last, the latter also
                // against the parent end.
                when (position) {
                    "left_top" -> {
                        layoutParams.endToEnd = ConstraintLayout.LayoutParams.
                            UNSET
                        layoutParams.topToBottom = ConstraintLayout.
                            LayoutParams.UNSET
                        layoutParams.leftToRight = R.id.text_1
                        layoutParams.topToTop = R.id.text_0
                        layoutParams.bottomToBottom = R.id.text_1
                    }
                    "right_top" -> {
                        layoutParams.endToEnd = ConstraintLayout.LayoutParams.
                            PARENT_ID
                        layoutParams.topToBottom = ConstraintLayout.
                            LayoutParams.UNSET
                        layoutParams.leftToRight = ConstraintLayout.
                            LayoutParams.UNSET
                        layoutParams.topToTop = R.id.text_0
                        layoutParams.bottomToBottom = R.id.text_1
                    }
                    "left_bottom" -> {
                        layoutParams.endToEnd = ConstraintLayout.LayoutParams.
                            UNSET
                        layoutParams.topToBottom = R.id.text_last
                        layoutParams.leftToRight = ConstraintLayout.
                            LayoutParams.UNSET
                        layoutParams.topToTop = R.id.text_0
                        layoutParams.bottomToBottom = R.id.text_0
                    }
                    else -> {
                        layoutParams.endToEnd = ConstraintLayout.LayoutParams.
                            PARENT_ID
                        layoutParams.topToBottom = R.id.text_last
                        layoutParams.leftToRight = ConstraintLayout.
                            LayoutParams.UNSET
                        layoutParams.topToTop = R.id.text_0
                        layoutParams.bottomToBottom = R.id.text_0
                    }
                }
                mapLayout.layoutParams = layoutParams
            }
            mapLayout.visibility = ConstraintLayout.VISIBLE
            applyVariantMargins(view, attr)
        } else {
            mapLayout.visibility = ConstraintLayout.GONE
            applyVariantMargins(view, attr)
        }
    }

    /**
     * Rebuilds every live subscription of a sticker view from attr: the map's location observer
     * and one observer per text row, chosen by item_i. Old row observers are removed and tags
     * cleared before anything new is registered, so repeated calls do not stack observers on a
     * row.
     */
    fun bindSensorItems(view: View, attr: Map<String, String>) {
        // The English-names preference swaps in a configuration context forced to English, which
        // the position and sensor formatters below receive instead of the view's own context.
        val appSettingsPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(view.context)
        val isEnglishNamesOnly = appSettingsPreferences.
            getBoolean(view.context.getString(R.string.key_english_names_only), false)
        val context = if (isEnglishNamesOnly) {
            view.context.createConfigurationContext(
                android.content.res.Configuration(view.context.resources.configuration).apply { setLocale(Locale.ENGLISH) })
        } else {
            view.context
        }
        view.findViewById<MaskableMapView?>(R.id.map_view)?.let {
            val lvd = liveData
            // The map view's own visibility, not its container's, decides: a gone map only loses
            // its observer, a visible one gets a fresh LocationObserver kept in the tag for
            // detachView and the next call to find.
            if (it.visibility == View.GONE) {
                val mapObserver = it.tag as? Observer<Any?>
                if (mapObserver != null) {
                    lvd.location.removeObserver(mapObserver)
                }
            } else {
                (it.tag as? Observer<Any?>)?.let { old ->
                    lvd.location.removeObserver(old)
                }
                LocationObserver(it,
                    view).let { mapObserver ->
                    lvd.location.observeForever(mapObserver)
                    it.tag = mapObserver
                }
            }
        }
        (view as ViewGroup).run {
            val tag = R.id.tag_observer
            val lvd = liveData
            for (i in 1 until childCount) {
                val item = getChildAt(i) as TextView
                var observer: Observer<Any?>? = item.getTag(tag) as? Observer<Any?>
                observer?.let {
                    when (it) {
                        is PositionObserver -> lvd.location.removeObserver(it)
                        is TimeObserver -> lvd.time.removeObserver(it)
                        is AltitudeObserver -> lvd.altitude.removeObserver(it)
                        is PressureObserver -> lvd.pressure.removeObserver(it)
                        is HumidityObserver -> lvd.humidity.removeObserver(it)
                        is TemperatureObserver -> lvd.temperature.removeObserver(it)
                        is AzimuthObserver -> lvd.azimuth.removeObserver(it)
                        is PlaceObserver -> lvd.places.removeObserver(it)
                        is LuminanceObserver -> lvd.luminance.removeObserver(it)
                        else -> {}
                    }
                }
                item.setTag(tag, null)
                // "false" or "0" disables a row: it is hidden and left without an observer. Any
                // other value, or no key, lets the row through.
                if (attr.containsKey("item_${i}_enabled")) {
                    val itemVisibility = attr.getValue("item_${i}_enabled")
                    if (itemVisibility == false.toString() || itemVisibility == "0") {
                        item.visibility = View.GONE
                        continue
                    }
                }
                // item_i names what the row shows. Each format attribute is read as an enum
                // ordinal when it starts with a digit, otherwise by constant name in upper case,
                // e.g. altitudeFormat "full_metric" gives FULL_METRIC; an ordinal past the end of
                // the enum throws ArrayIndexOutOfBoundsException. A missing or unlisted item_i
                // hides the row.
                when (attr["item_$i"]) {
                    "time" -> {
                        val format = if (attr.containsKey("dateFormat")) {
                            attr.getValue("dateFormat").let {
                                if (it[0].isDigit()) {
                                    TimeFormat.values()[it.toInt()]
                                } else {
                                    // Unknown time format names fall back to FULL instead of
                                    // throwing.
                                    TimeFormat.values().find { type ->
                                        type.name == it.uppercase() } ?:
                                    TimeFormat.FULL
                                }
                            }
                        } else {
                            TimeFormat.FULL
                        }
                        val locale = if (isEnglishNamesOnly) {
                            Locale.forLanguageTag("en")
                        } else {
                            // Inside run, this is the ViewGroup, so this locale comes from the
                            // view's own context and not from the English context built above.
                            this.context.resources.configuration.locale
                        }
                        observer = TimeObserver(format, locale, TextSetter(item, 1)).also {
                            item.setTag(tag, it)
                            liveData.time.observeForever(it)
                        }
                        item.visibility = View.VISIBLE
                    }
                    "position" -> {
                        val format = if (attr.containsKey("positionFormat")) {
                            attr.getValue("positionFormat").let {
                                if (it[0].isDigit()) {
                                    PositionFormat.values()[it.toInt()]
                                } else {
                                    // An unknown name falls back to DECIMAL, while a missing key
                                    // uses DEFAULT.
                                    PositionFormat.values().find { type ->
                                        type.name == it.uppercase() } ?:
                                    PositionFormat.DECIMAL
                                }
                            }
                        } else {
                            PositionFormat.DEFAULT
                        }
                        val positionFormatter = PositionFormatter(format, item, context)
                        observer = PositionObserver(format, positionFormatter).also {
                            liveData.location.observeForever(it)
                            item.setTag(tag, it)
                        }
                        item.visibility = View.VISIBLE
                    }
                    "altitude" -> {
                        val format = if (attr.containsKey("altitudeFormat")) {
                            attr.getValue("altitudeFormat").let {
                                if (it[0].isDigit()) {
                                    AltitudeFormat.values()[it.toInt()]
                                } else {
                                    // valueOf throws IllegalArgumentException for an unknown name;
                                    // the luminance, temperature, pressure, humidity and azimuth
                                    // branches below behave the same way.
                                    AltitudeFormat.valueOf(it.uppercase())
                                }
                            }
                        } else {
                            AltitudeFormat.FULL_METRIC
                        }
                        val sensorDataFormatter = ValueFormatter(
                            10, format, context, item)
                        observer = AltitudeObserver(format,
                            sensorDataFormatter)
                        item.setTag(tag, observer)
                        liveData.altitude.observeForever(
                            observer)
                        item.visibility = View.VISIBLE
                    }
                    "luminance" -> {
                        val format = if (attr.containsKey("luminanceFormat")) {
                            attr.getValue("luminanceFormat").let {
                                if (it[0].isDigit()) {
                                    LuminanceFormat.values()[it.toInt()]
                                } else {
                                    LuminanceFormat.valueOf(it.uppercase())
                                }
                            }
                        } else {
                            LuminanceFormat.FULL
                        }
                        val sensorDataFormatter = ValueFormatter(
                            9, format, context, item)
                        observer = LuminanceObserver(format,
                            sensorDataFormatter)
                        item.setTag(tag, observer)
                        liveData.luminance.observeForever(
                            observer)
                        item.visibility = View.VISIBLE
                    }
                    "temperature" -> {
                        val format = if (attr.containsKey("temperatureFormat")) {
                            attr.getValue("temperatureFormat").let {
                                if (it[0].isDigit()) {
                                    TemperatureFormat.values()[it.toInt()]
                                } else {
                                    TemperatureFormat.valueOf(it.uppercase())
                                }
                            }
                        } else {
                            TemperatureFormat.FULL
                        }
                        val sensorDataFormatter = ValueFormatter(
                            8, format, context, item)
                        observer = TemperatureObserver(format,
                            sensorDataFormatter)
                        item.setTag(tag, observer)
                        liveData.temperature.observeForever(
                            observer)
                        item.visibility = View.VISIBLE
                    }
                    "pressure" -> {
                        val pressureFormatType = if (attr.containsKey("pressureFormat")) {
                            attr.getValue("pressureFormat").let {
                                if (it[0].isDigit()) {
                                    PressureFormat.values()[it.toInt()]
                                } else {
                                    PressureFormat.valueOf(it.uppercase())
                                }
                            }
                        } else {
                            PressureFormat.FULL
                        }
                        val sensorDataFormatter = ValueFormatter(
                            5, pressureFormatType, context,
                            item)
                        observer = PressureObserver(pressureFormatType,
                            sensorDataFormatter)
                        item.setTag(tag, observer)
                        liveData.pressure.observeForever(
                            observer)
                        item.visibility = View.VISIBLE
                    }
                    "humidity" -> {
                        val type = if (attr.containsKey("humidityFormat")) {
                            attr.getValue("humidityFormat").let {
                                if (it[0].isDigit()) {
                                    HumidityFormat.values()[it.toInt()]
                                } else {
                                    HumidityFormat.valueOf(it.uppercase())
                                }
                            }
                        } else {
                            HumidityFormat.FULL
                        }
                        val sensorDataFormatter = ValueFormatter(
                            6, type, context,
                            item)
                        observer = HumidityObserver(type,
                            sensorDataFormatter)
                        item.setTag(tag, observer)
                        liveData.humidity.observeForever(
                            observer)
                        item.visibility = View.VISIBLE
                    }
                    "azimuth" -> {
                        val sensorDataType = if (attr.containsKey("azimuthFormat")) {
                            attr.getValue("azimuthFormat").let {
                                if (it[0].isDigit()) {
                                    AzimuthFormat.values()[it.toInt()]
                                } else {
                                    AzimuthFormat.valueOf(it.uppercase())
                                }
                            }
                        } else {
                            AzimuthFormat.FULL
                        }
                        val sensorDataFormatter = ValueFormatter(
                            7, sensorDataType, context,
                            item)
                        observer = AzimuthObserver(sensorDataType,
                            sensorDataFormatter)
                        item.setTag(tag, observer)
                        liveData.azimuth.observeForever(
                            observer)
                        item.visibility = View.VISIBLE
                    }
                    "place" -> {
                        val placeDataFormatterType = if (attr.containsKey("placeFormat")) {
                            val placeDataFormatSetting = attr.getValue("placeFormat")
                            if (placeDataFormatSetting[0].isDigit()) {
                                PlaceFormat.values()[placeDataFormatSetting.toInt()]
                            } else {
                                // Besides time and position, place is the only kind that accepts
                                // an unknown name, falling back to FEATURE_STREET_CITY just as for
                                // a missing key.
                                try {
                                    PlaceFormat.valueOf(placeDataFormatSetting.uppercase())
                                } catch (error: Exception) {
                                    PlaceFormat.FEATURE_STREET_CITY
                                }
                            }
                        } else {
                            PlaceFormat.FEATURE_STREET_CITY
                        }
                        val placeDataFormatter = TextSetter(item, 2)
                        observer = PlaceObserver(placeDataFormatterType,
                            placeDataFormatter)
                        item.setTag(tag, observer)
                        liveData.places.observeForever(
                            observer)
                        item.visibility = View.VISIBLE
                    }
                    else -> {
                        item.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Publishes readings of the sensors registered in init into the shared streams; values[0]
     * carries the single reading for light, pressure, humidity and temperature.
     */
    override fun onSensorChanged(event: SensorEvent) {
        val lvd = liveData
        when (event.sensor.type) {
            Sensor.TYPE_LIGHT -> lvd.luminance.setValue(event.values[0])
            Sensor.TYPE_PRESSURE -> {
                lvd.pressure.setValue(event.values[0])
                // Altitude is derived from that pressure reading relative to the standard
                // sea-level pressure of 1013.25 hPa, so no separate altitude source is used.
                lvd.altitude.setValue(SensorManager.getAltitude(
                    SensorManager.PRESSURE_STANDARD_ATMOSPHERE, event.values[
                            0])
                )
            }
            Sensor.TYPE_RELATIVE_HUMIDITY -> lvd.humidity.setValue(event.values[0])
            Sensor.TYPE_AMBIENT_TEMPERATURE -> lvd.temperature.setValue(event.values[0])
            Sensor.TYPE_ROTATION_VECTOR -> {
                // Without an attached display the screen rotation is unknown and the event is
                // dropped.
                val display = (callback as StickerOverlay).container.display ?: return
                // rotationMatrix holds the 3×3 matrix row-major, so indices k and k+3 are the
                // first two rows of column k.
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.
                    values)
                // Screen rotation picks the device axis that gives the heading and its sign:
                // column 0 for 0° and 180°, column 1 for 90° and 270°, negated for 90° and 180°.
                val (screenRotation, rotationDirection) = when (display.
                    rotation) {
                    Surface.ROTATION_0 -> 0 to 1
                    Surface.ROTATION_90 -> 1 to -1
                    Surface.ROTATION_180 -> 0 to -1
                    Surface.ROTATION_270 -> 1 to 1
                    else -> throw IllegalStateException("Invalid screen " +
                            "rotation value")
                }
                val yx = rotationDirection * rotationMatrix[screenRotation]
                val yy = rotationDirection * rotationMatrix[screenRotation + 3]
                // azimuth in degrees
                val azimuth = -atan2(yy.toDouble(), yx.toDouble()).toFloat() * 180 / PI
                // Negative headings are shifted into the 0..360 range; a result of exactly 0 is
                // published as 360.
                lvd.azimuth.setValue(if (azimuth > 0.0) azimuth else 360 + azimuth)
            }
            else -> {}
        }
    }

    /**
     * Accuracy changes need no handling; only the readings themselves are published.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * These properties must stay above init, since Kotlin runs property initializers and init
     * blocks in declaration order. This callback is added in init and when layoutView drops a
     * fixed position, and removed in release and when a fixed position is chosen.
     */
    private val locationObserver = LocationFragmentCallback(this, 0)

    /**
     * Weather-data observer with the same add and remove pairing, feeding the places stream.
     */
    private val placesObserver = ChangeObserver(this, 2)

    private val sensorManager = (callback as StickerOverlay).container.context
        .getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * Scratch buffer reused by every rotation event.
     */
    private val rotationMatrix = FloatArray(9)

    /**
     * The CoroutineScope factory adds a Job when the context has none, which is the job release
     * cancels; Dispatchers.Main keeps the ticker's setValue calls on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Undoes init for non-preview instances: cancels the clock ticker, unsubscribes from location
     * and weather, and unregisters this listener from every sensor. The cancelled job cannot be
     * restarted, so the instance is finished after release.
     */
    override fun release() {
        if (!isPreview) {
            val job = scope.coroutineContext[Job] ?: throw IllegalStateException("Scope cannot be" +
                    " cancelled because it does not have a job: $scope")
            job.cancel(null)
            (callback as StickerOverlay).run {
                viewModel.myLocationManager.removeCallback(locationObserver)
                viewModel.getWeatherData("default")
                    .removeObserver(placesObserver)
            }
            sensorManager.unregisterListener(this@AppScope)
        }
    }

    companion object {

        /**
         * Adds an 8 dp gap to the listed rows while the map view is visible and resets it to 0
         * otherwise, e.g. 16 px at density 2.0. Variants 2 and 3 set left margins, variant 4 sets
         * bottom margins on text_7 and text_8, and variant 1 or unlisted values change nothing;
         * ids missing from the inflated layout are skipped.
         */
        @JvmStatic
        fun applyVariantMargins(view: View, attr: Map<String, String>) {
            val margin = if ((view.findViewById<MaskableMapView>(R.id.map_view)).
                visibility == View.VISIBLE) {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    8f, view.resources.displayMetrics).toInt()
            } else {
                0
            }
            when (attr.withDefault { "1" }.getValue("layoutVariant")) {
                "2" -> {
                    listOf(
                        R.id.text_0,
                        R.id.text_1,
                        R.id.text_2,
                        R.id.text_3,
                        R.id.text_5,
                        R.id.text_7
                    ).forEach { id ->
                        (view.findViewById<View>(id)?.layoutParams as?
                                ConstraintLayout.LayoutParams)?.apply {
                            leftMargin = margin
                        }
                    }
                }
                "3" -> {
                    listOf(
                        R.id.text_0,
                        R.id.text_1,
                        R.id.text_2,
                        R.id.text_3,
                        R.id.text_4,
                        R.id.text_5,
                        R.id.text_6
                    ).forEach { id ->
                        (view.findViewById<View>(id)?.layoutParams as?
                                ConstraintLayout.LayoutParams)?.apply {
                            leftMargin = margin
                        }
                    }
                }
                "4" -> {
                    listOf(
                        R.id.text_7,
                        R.id.text_8
                    ).forEach { id ->
                        (view.findViewById<View>(id)?.layoutParams as?
                                ConstraintLayout.LayoutParams)?.apply {
                            bottomMargin = margin
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the data feeds for non-preview instances, using the properties declared above.
     */
    init {
        sensorManager.let { sm ->
            if (!isPreview) {
                sm.getDefaultSensor(Sensor.TYPE_PRESSURE)?.let {
                    // Both the sampling period and the maximum report latency are 1,000,000 µs,
                    // about one reading per second with up to one second of batching; sensors the
                    // device lacks are skipped.
                    sm.registerListener(this, it, 1000000, 1000000)
                }
                sm.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY)?.let {
                    sm.registerListener(this, it, 1000000, 1000000)
                }
                sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.let {
                    sm.registerListener(this, it, 1000000, 1000000)
                }
                sm.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE)?.let {
                    sm.registerListener(this, it, 1000000, 1000000)
                }
                sm.getDefaultSensor(Sensor.TYPE_LIGHT)?.let {
                    sm.registerListener(this, it, 1000000, 1000000)
                }
            }
        }
        // The ticker publishes the current epoch milliseconds about once a second until release
        // cancels the scope's job.
        scope.run {
            if (!isPreview) {
                launch {
                    while (isActive) {
                        liveData.time.setValue(System.currentTimeMillis())
                        delay(1000)
                    }
                }
                (callback as StickerOverlay).viewModel.run {
                    // Location and weather subscriptions start here so rows get data before any
                    // editor result arrives; release removes both.
                    myLocationManager.addCallback(locationObserver)
                    getWeatherData("default").observeForever(placesObserver)
                }
            }
        }
    }
}
