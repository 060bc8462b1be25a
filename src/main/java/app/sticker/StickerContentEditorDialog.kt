/*
 * A dialog that lets the user pick which of nine data items a sticker shows, in what order, which
 * are enabled, and how the map is placed or shown. onCreateView reads a parameters bundle from the
 * arguments into the format and sensor-value fields. It renders a preview string for each item,
 * arranges the items into numbered slots from saved keys and hands the list to a RecyclerView
 * adapter. On dismiss, unless persistOnDismiss is false, it reads the adapter's list back and
 * writes slot keys, enabled flags, format ordinals and the map setting. It uses the same keys it
 * reads, so the result can be passed back in as parameters.
 */
package app.sticker

import android.content.DialogInterface
import android.location.Location
import android.os.Bundle
import android.support.v4.media.d_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.Helpers
import app.filters.PreferenceReader
import app.overlay.AltitudeFormat
import app.overlay.AzimuthFormat
import app.overlay.CoordinateFormat
import app.overlay.HumidityFormat
import app.overlay.LuminanceFormat
import app.overlay.PlaceField
import app.overlay.PressureFormat
import app.overlay.TemperatureFormat
import app.overlay.TimeFormat
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import mobi.cylerix.gpstimecamera.R
import util.NumberFormatter
import saved.places.SavedPlace
import util.ViewFinder

class StickerContentEditorDialog : HiltComponentFragment() {

    companion object {
        /**
         * Key of the nested bundle inside the arguments that holds every input below except the
         * card index.
         */
        private const val ARG_PARAMS = "currentParams"

        private const val PARAM_POSITION = "currentPosition"
        private const val PARAM_POSITION_FORMAT = "positionFormat"
        private const val PARAM_ALTITUDE = "currentAltitude"
        private const val PARAM_ALTITUDE_FORMAT = "altitudeFormat"
        private const val PARAM_HUMIDITY = "currentHumidity"
        private const val PARAM_HUMIDITY_FORMAT = "humidityFormat"
        private const val PARAM_LUMINANCE = "currentLuminance"
        private const val PARAM_LUMINANCE_FORMAT = "luminanceFormat"
        private const val PARAM_PRESSURE = "currentPressure"
        private const val PARAM_PRESSURE_FORMAT = "pressureFormat"
        private const val PARAM_TEMPERATURE = "currentTemperature"
        private const val PARAM_TEMPERATURE_FORMAT = "temperatureFormat"
        private const val PARAM_AZIMUTH = "currentAzimuth"
        private const val PARAM_AZIMUTH_FORMAT = "azimuthFormat"
        private const val PARAM_DATE_FORMAT = "dateFormat"
        private const val PARAM_PLACE = "currentPlace"
        private const val PARAM_PLACE_FORMAT = "placeFormat"

        private const val PARAM_MAP_VISIBLE = "mapEnabled"

        /**
         * False switches the dialog to a show/hide map switch. True or absent shows the map
         * position dropdown instead; onDismiss checks the same flag with the same default.
         */
        private const val PARAM_EDITABLE = "mapEditable"
        private const val PARAM_MAP_POSITION = "mapPosition"
        /**
         * Read from the top-level arguments, not from the ARG_PARAMS bundle, and copied unchanged
         * into the result.
         */
        private const val PARAM_CARD_INDEX = "id"
        private const val PARAM_LAYOUT_VARIANT = "layoutVariant"
    }

    @Inject
    lateinit var settings: PreferenceReader

    /**
     * When false, onDismiss sets no result, so closing the dialog discards the user's choices.
     */
    var persistOnDismiss: Boolean = true
    var binding: d_2? = null

    /**
     * May stay null when the parameters carry no position; the coordinate format methods receive
     * it as is.
     */
    var location: Location? = null
    var positionFormat: CoordinateFormat = CoordinateFormat.DECIMAL

    var timeFormat: TimeFormat = TimeFormat.FULL

    var places: Array<SavedPlace>? = null
    var placeFormat: PlaceField = PlaceField.STREET_AND_CITY

    /**
     * Index into the map_positions string array: 0 none, 1 left, 2 top, 3 right, 4 bottom.
     * onCreateView and onDismiss convert between this index and the saved string.
     */
    var mapPosition: Int = 0
    /**
     * Each sensor value is null when its key is missing from the parameters, so the formatters can
     * show their empty form instead of a zero reading.
     */
    var altitude: Float? = null
    var altitudeFormat: AltitudeFormat = AltitudeFormat.FULL_METRIC
    var humidity: Float? = null
    var humidityFormat: HumidityFormat = HumidityFormat.FULL
    var pressure: Float? = null
    var pressureFormat: PressureFormat = PressureFormat.FULL
    var temperature: Float? = null
    var temperatureFormat: TemperatureFormat = TemperatureFormat.FULL
    var luminance: Float? = null
    var luminanceFormat: LuminanceFormat = LuminanceFormat.FULL
    var azimuth: Double? = null
    var azimuthFormat: AzimuthFormat = AzimuthFormat.FULL

    /**
     * Taken from the "maxItems" parameter, defaulting to the number of items built in
     * onCreateView.
     */
    var maxItems = 0

    // The first four coordinate formats are shown without a label
    fun formatPosition(format: CoordinateFormat): String = when (format.ordinal) {
        // Both coordinates go to the format in one call each; for example ordinal 2 yields "<lat>
        // <lon>", while ordinal 5 goes through the location_label resource.
        0, 1, 2, 3 ->
            Helpers.concat(format.formatLatitude(location), " ", format.formatLongitude(location))
        else -> getString(
            R.string.location_label,
            format.formatLatitude(location),
            format.formatLongitude(location)
        )
    }

    /**
     * Reads the altitude field, so it only gives a real value after onCreateView has filled it
     * from the parameters.
     */
    fun formatAltitude(format: AltitudeFormat): String {
        // Even ordinals are metric, odd ordinals are imperial
        val formatString = when (format.ordinal) {
            // The sign is dropped by abs, and feet come from dividing metres by 0.3048. For
            // example, -152.4 becomes 500 ft for an odd ordinal, rounded by NumberFormatter; a
            // null altitude gives "- m" or "- ft".
            0, 2, 4 -> altitude?.let { NumberFormatter.round(abs(it)).toString() } ?: "- m"
            else -> altitude?.let { NumberFormatter.round(abs(it / 0.3048f)).toString() } ?: "- ft"
        }
        // Ordinals 0-1 show the bare value, 2-3 prefix a mountain sign, 4-5 use the label
        val composedString = when (format.ordinal) {
            0, 1 -> formatString
            2, 3 -> "\u26F0 $formatString"
            else -> getString(R.string.altitude_label, formatString)
        }
        return composedString
    }

    fun formatHumidity(format: HumidityFormat): String {
        // The FULL form wraps the formatted value in a labelled string resource; every other form
        // shows the value alone. The four methods below follow the same rule for their own field.
        return if (format == HumidityFormat.FULL) getString(
            R.string.humidity_label,
            format.format(humidity)
        ) else format.format(humidity)
    }

    fun formatPressure(format: PressureFormat): String {
        return if (format == PressureFormat.FULL) getString(
            R.string.pressure_label,
            format.format(pressure)
        ) else format.format(pressure)
    }

    fun formatTemperature(format: TemperatureFormat): String {
        return if (format == TemperatureFormat.FULL) getString(
            R.string.temperature_label,
            format.format(temperature)
        ) else format.format(temperature)
    }

    fun formatLuminance(format: LuminanceFormat): String {
        return if (format == LuminanceFormat.FULL) getString(
            R.string.illuminance_label,
            format.format(luminance)
        ) else format.format(luminance)
    }

    fun formatAzimuth(format: AzimuthFormat): String {
        return if (format == AzimuthFormat.FULL) getString(
            R.string.azimuth_label,
            format.format(azimuth)
        ) else format.format(azimuth)
    }

    override fun isLightTheme(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate so the theme is in place before onCreateView inflates the layout.
        setStyle(STYLE_NORMAL, R.style.AppThemeNew)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(
            R.layout.dialog_sensor_sticker_content_editor,
            container,
            false
        )

        // Looks up a required child view, failing like a generated view binding
        fun requireChild(id: Int): View =
            ViewFinder.findChildViewById(id, root)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        val itemsList = requireChild(R.id.items_list) as RecyclerView
        val labelDataTypes = requireChild(R.id.label_data_types) as TextView
        val labelMap = requireChild(R.id.label_map) as TextView
        val spinner = requireChild(R.id.spinner) as AutoCompleteTextView
        val spinnerMapPosition = requireChild(R.id.spinner_map_position) as TextInputLayout
        val switchMap = requireChild(R.id.switch_map) as SwitchCompat
        val toolbar = requireChild(R.id.toolbar) as Toolbar
        // The looked-up views are stored in binding so onDismiss and onDestroyView can still reach
        // them after this method returns.
        binding = d_2(
            root as ConstraintLayout,
            itemsList,
            labelDataTypes,
            labelMap,
            spinner,
            spinnerMapPosition,
            switchMap,
            toolbar,
            8
        )

        with(toolbar) {
            // The toolbar's navigation button closes the dialog, which goes through onDismiss and
            // its result handling.
            setNavigationOnClickListener {
                dismiss()
            }
        }

        // With no parameters every field below falls back to its default and every sensor value
        // stays null.
        val params = arguments?.getBundle(ARG_PARAMS)
        positionFormat =
            if (params != null && params.containsKey(PARAM_POSITION_FORMAT)) {
                // Formats are stored as enum ordinals, written by saveItem, and turned back into
                // constants by indexing values().
                CoordinateFormat.values()[params.getInt(PARAM_POSITION_FORMAT)]
            } else CoordinateFormat.DECIMAL
        location = params?.getParcelable(PARAM_POSITION)

        timeFormat =
            if (params != null && params.containsKey(PARAM_DATE_FORMAT)) {
                TimeFormat.values()[params.getInt(PARAM_DATE_FORMAT)]
            } else TimeFormat.FULL

        placeFormat =
            if (params != null && params.containsKey(PARAM_PLACE_FORMAT)) {
                PlaceField.values()[params.getInt(PARAM_PLACE_FORMAT)]
            } else PlaceField.STREET_AND_CITY
        places = params?.getParcelableArray(PARAM_PLACE) as? Array<SavedPlace>

        altitudeFormat =
            if (params != null && params.containsKey(PARAM_ALTITUDE_FORMAT)) {
                AltitudeFormat.values()[params.getInt(PARAM_ALTITUDE_FORMAT)]
            } else AltitudeFormat.FULL_METRIC
        // The containsKey check tells a missing reading apart from a real 0: getFloat alone would
        // return 0 for an absent key.
        altitude =
            if (params != null && params.containsKey(PARAM_ALTITUDE)) {
                params.getFloat(PARAM_ALTITUDE)
            } else null
        humidityFormat =
            if (params != null && params.containsKey(PARAM_HUMIDITY_FORMAT)) {
                HumidityFormat.values()[params.getInt(PARAM_HUMIDITY_FORMAT)]
            } else HumidityFormat.FULL
        humidity =
            if (params != null && params.containsKey(PARAM_HUMIDITY)) {
                params.getFloat(PARAM_HUMIDITY)
            } else null
        pressureFormat =
            if (params != null && params.containsKey(PARAM_PRESSURE_FORMAT)) {
                PressureFormat.values()[params.getInt(PARAM_PRESSURE_FORMAT)]
            } else PressureFormat.FULL
        pressure =
            if (params != null && params.containsKey(PARAM_PRESSURE)) {
                params.getFloat(PARAM_PRESSURE)
            } else null
        temperatureFormat =
            if (params != null && params.containsKey(PARAM_TEMPERATURE_FORMAT)) {
                TemperatureFormat.values()[params.getInt(PARAM_TEMPERATURE_FORMAT)]
            } else TemperatureFormat.FULL
        temperature =
            if (params != null && params.containsKey(PARAM_TEMPERATURE)) {
                params.getFloat(PARAM_TEMPERATURE)
            } else null
        luminanceFormat =
            if (params != null && params.containsKey(PARAM_LUMINANCE_FORMAT)) {
                LuminanceFormat.values()[params.getInt(PARAM_LUMINANCE_FORMAT)]
            } else LuminanceFormat.FULL
        luminance =
            if (params != null && params.containsKey(PARAM_LUMINANCE)) {
                params.getFloat(PARAM_LUMINANCE)
            } else null
        azimuthFormat =
            if (params != null && params.containsKey(PARAM_AZIMUTH_FORMAT)) {
                AzimuthFormat.values()[params.getInt(PARAM_AZIMUTH_FORMAT)]
            } else AzimuthFormat.FULL
        azimuth =
            if (params != null && params.containsKey(PARAM_AZIMUTH)) {
                // Azimuth is read with getDouble to match its Double field, unlike the Float
                // sensor values.
                params.getDouble(PARAM_AZIMUTH)
            } else null

        // Non-editable mode hides the position dropdown and instead shows the map label and
        // switch. The switch starts from the saved visibility, defaulting to shown.
        if (params != null && !params.getBoolean(PARAM_EDITABLE, true)) {
            spinnerMapPosition.visibility = View.GONE
            labelMap.visibility = View.VISIBLE
            switchMap.visibility = View.VISIBLE
            switchMap.isChecked = params.getBoolean(PARAM_MAP_VISIBLE, true)
        } else {
            val mapPositionList = resources.getStringArray(R.array.map_positions)
            with(spinner) {
                setAdapter(
                    ArrayAdapter(
                        root.context,
                        android.R.layout.simple_spinner_dropdown_item,
                        mapPositionList
                    )
                )
                // Saved strings map to dropdown indexes, and anything else, including a missing
                // key, maps to 0. For example, "right" selects index 3.
                mapPosition =
                    when (if (params != null && params.containsKey(PARAM_MAP_POSITION)) params.getString(
                        PARAM_MAP_POSITION
                    ) else "none") {
                        "left" -> 1
                        "top" -> 2
                        "right" -> 3
                        "bottom" -> 4
                        else -> 0
                    }
                // Passing false shows the chosen entry without filtering the dropdown list down to
                // matches of that text.
                setText(mapPositionList[mapPosition], false)
                onItemClickListener = PositionClickListener(this@StickerContentEditorDialog)
                listSelection = mapPosition
            }
        }

        val useEnglish = settings.isEnglishNamesOnly()
        val context = root.context
        // Chooses the locale for the time preview: English when the setting asks for English names
        // only, otherwise the device configuration locale.
        val locale = if (useEnglish) Locale.forLanguageTag("en") else context.resources.configuration.locale
        // Nine items in default order. The second argument is the type string that slot keys
        // store, that the slot matching below compares and that saveItem switches on.
        val items = arrayListOf(
            StickerContentItem(
                getString(R.string.coordinates),
                "position",
                R.drawable.content_position,
                formatPosition(positionFormat)
            ),
            StickerContentItem(
                getString(R.string.current_time),
                "time",
                R.drawable.content_time,
                SimpleDateFormat(timeFormat.pattern, locale).format(System.currentTimeMillis())
            ),
            StickerContentItem(
                getString(R.string.place_description),
                "place",
                R.drawable.content_address,
                places?.let { placeFormat.format(it.asList()) } ?: getString(placeFormat.fullStringId)
            ),
            StickerContentItem(
                getString(R.string.altitude),
                "altitude",
                R.drawable.content_altitude,
                formatAltitude(altitudeFormat)
            ),
            StickerContentItem(
                getString(R.string.pressure),
                "pressure",
                R.drawable.content_pressure,
                formatPressure(pressureFormat)
            ),
            StickerContentItem(
                getString(R.string.humidity),
                "humidity",
                R.drawable.content_humidity,
                formatHumidity(humidityFormat)
            ),
            StickerContentItem(
                getString(R.string.azimuth),
                "azimuth",
                R.drawable.content_azimuth,
                formatAzimuth(azimuthFormat)
            ),
            StickerContentItem(
                getString(R.string.temperature),
                "temperature",
                R.drawable.content_temperature,
                formatTemperature(temperatureFormat)
            ),
            StickerContentItem(
                getString(R.string.illuminance),
                "luminance",
                R.drawable.content_illuminance,
                formatLuminance(luminanceFormat)
            )
        )
        // The limit defaults to the full item count when the parameters lack "maxItems".
        val itemCount = params?.getInt("maxItems", items.size) ?: items.size

        maxItems = itemCount
        // Maps slot keys "item_1".."item_9" to the item placed there. Null marks a free slot for
        // the fill loop below.
        val requestedIds = HashMap<String, StickerContentItem?>(items.size)
        for (i in 0 until items.size) {
            // A saved slot pulls its item out of the pool, so a later slot naming the same type
            // finds nothing and gets no item.
            if (params != null && params.containsKey("item_${i + 1}")) {
                val type = params.getString("item_${i + 1}")
                items.firstOrNull {
                    it.type == type
                }?.let { item ->
                    items.remove(item)
                    // A missing or unparsable enabled flag counts as enabled, since only the text
                    // "true" parses to true and the key defaults to "true".
                    item.enabled = params.getString("item_${i + 1}_enabled", "true")?.toBoolean() ?: true
                    requestedIds["item_${i + 1}"] = item
                }
            } else {
                // Slots with no saved key are left free and filled from the items still in the
                // pool.
                requestedIds["item_${i + 1}"] = null
            }
        }
        // Items without a saved slot fill the remaining free slots in order
        while (items.isNotEmpty()) {
            // Each pass gives the first free entry the next pool item. The loop stops when the
            // pool is empty or when no free entry is left.
            requestedIds.entries.firstOrNull {
                it.value == null
            }?.let {
                requestedIds[it.key] = items[0]
                items.removeAt(0)
            } ?: break
        }
        // Any items that found no slot are dropped here. The list is then rebuilt by reading slots
        // item_1, item_2 and so on in numeric order, skipping empty ones.
        items.clear()
        for (i in 0 until requestedIds.size) {
            requestedIds["item_${i + 1}"]?.let {
                items.add(it)
            }
        }
        with(itemsList) {
            layoutManager = LinearLayoutManager(root.context)
            // The adapter gets both this dialog and the arranged list; onDismiss later reads the
            // adapter's items back as the final order.
            adapter = LocationStickerAdapter(this@StickerContentEditorDialog, items)
        }

        return root
    }

    /**
     * Clears the list adapter and the binding, so after this point onDismiss finds no list and no
     * switch and falls back to its defaults.
     */
    override fun onDestroyView() {
        (binding?.c as RecyclerView?)?.adapter = null
        binding = null

        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (persistOnDismiss) {
            // Uses the same default as onCreateView, so the result stores whichever control was
            // shown: the position string or the map switch state.
            val editable = arguments?.getBundle(ARG_PARAMS)?.getBoolean(PARAM_EDITABLE, true) ?: true
            val result = Bundle().apply {
                // Echoed so the receiver knows which card the result belongs to; -1 means the
                // arguments carried no index.
                putInt(PARAM_CARD_INDEX, arguments?.getInt(PARAM_CARD_INDEX, -1) ?: -1)
                if (editable) {
                    val mapPositionString = when (mapPosition) {
                        1 -> "left"
                        2 -> "top"
                        3 -> "right"
                        4 -> "bottom"
                        else -> "none"
                    }
                    putString(PARAM_MAP_POSITION, mapPositionString)
                } else {
                    // Falls back to showing the map when the switch view is already gone.
                    val showMap = (binding?.h as SwitchCompat?)?.isChecked ?: true
                    putBoolean(PARAM_MAP_VISIBLE, showMap)
                }

                // Null once the view is destroyed. In that case no slot keys are written and the
                // result holds only the card index and the map setting.
                val layoutVariant = ((binding?.c as RecyclerView?)?.adapter as? LocationStickerAdapter)?.items

                layoutVariant?.let {
                    // Layout variant decides how slots are written. A missing variant is treated
                    // as "1", which uses the else branch.
                    val variant = arguments?.getBundle(ARG_PARAMS)?.getString(PARAM_LAYOUT_VARIANT, "1") ?: "1"
                    // Leading slots keep their position and enabled flag; later enabled items are packed after them
                    when (variant) {
                        "2", "4" -> {
                            // Variants "2" and "4" write the first three items at slots 1-3 with
                            // their flags and pack later enabled items from slot 4. For example,
                            // if only the items at indexes 4 and 7 are enabled past the first
                            // three, they become item_4 and item_5.
                            var index = 0
                            for (i in 0 until it.size) {
                                if (i < 3) {
                                    saveItem(this, it[i], i + 1)
                                    putString("item_${i + 1}_enabled", it[i].enabled.toString())
                                } else if (it[i].enabled) {
                                    index++
                                    saveItem(this, it[i], index + 3)
                                }
                            }
                        }
                        "3" -> {
                            // Same packing with six fixed leading slots, so later enabled items
                            // start at slot 7.
                            var index = 0
                            for (i in 0 until it.size) {
                                if (i < 6) {
                                    saveItem(this, it[i], i + 1)
                                    putString("item_${i + 1}_enabled", it[i].enabled.toString())
                                } else if (it[i].enabled) {
                                    index++
                                    saveItem(this, it[i], index + 6)
                                }
                            }
                        }
                        else -> {
                            // Only enabled items are written, each at its own position plus one
                            // with no enabled key, so gaps stay. For example, if the item at index
                            // 1 is disabled, the keys are item_1, item_3 and so on.
                            for (i in 0 until it.size) {
                                if (it[i].enabled) {
                                    saveItem(this, it[i], i + 1)
                                }
                            }
                        }
                    }
                }
            }

            // The result code and bundle are set only on this persist path, before the base class
            // handles the dismissal.
            resultCode = -1
            resultData = result
        }
        
        super.onDismiss(dialog)
    }

    /**
     * Writes the item's type under "item_<index>" and its current format ordinal under the same
     * key onCreateView reads. Format keys are shared per type, so rewriting them is idempotent,
     * and an unknown type writes only the type.
     */
    fun saveItem(bundle: Bundle, item: StickerContentItem, index: Int) {
        bundle.putString("item_$index", item.type)

        when (item.type) {
            "position" -> {
                bundle.putInt("positionFormat", positionFormat.ordinal)
            }
            "time" -> {
                bundle.putInt("dateFormat", timeFormat.ordinal)
            }
            "place" -> {
                bundle.putInt("placeFormat", placeFormat.ordinal)
            }
            "altitude" -> {
                bundle.putInt("altitudeFormat", altitudeFormat.ordinal)
            }
            "humidity" -> {
                bundle.putInt("humidityFormat", humidityFormat.ordinal)
            }
            "pressure" -> {
                bundle.putInt("pressureFormat", pressureFormat.ordinal)
            }
            "temperature" -> {
                bundle.putInt("temperatureFormat", temperatureFormat.ordinal)
            }
            "luminance" -> {
                bundle.putInt("luminanceFormat", luminanceFormat.ordinal)
            }
            "azimuth" -> {
                bundle.putInt("azimuthFormat", azimuthFormat.ordinal)
            }
            else -> {}
        }

    }
}
