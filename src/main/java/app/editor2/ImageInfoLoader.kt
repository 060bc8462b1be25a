/*
 * Fills the photo details dialog for one image URI. It looks up the stored record off the main
 * thread and loads the picture with Glide. It picks a map location from the media item or the
 * record. When a record exists, it builds a multi-line text of date, time, place and any weather
 * readings. Last, it wires the toolbar menu, the floating button and, if the arguments ask for it,
 * a done button. The place line uses only whatever name is already in objectRef when the text is
 * built, after the reverse geocoder's run() returns.
 */
package app.editor2

import android.content.Context
import android.net.Uri
import android.view.View
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.binding.PhotoInfoBinding
import app.format.NumberFormatter
import app.media.db.findMediaByPath
import app.misc.ActionLambda
import app.option.EnumUtils
import app.ui.DebouncedClickListener
import app.weather.UnitFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import media.MediaUtils
import mobi.cylerix.gpstimecamera.R

suspend fun ImageInfoLoader(fragment: ImageDetailsDialog, uri: Uri?, context: Context, binding: PhotoInfoBinding, callback: ActivityResultLauncher<Intent>) {
    // The lookup runs on Dispatchers.IO and its result is stored on the fragment before anything
    // reads it. A null uri skips the lookup and leaves the record null.
    fragment.imageInfo = if (uri == null) null else withContext(Dispatchers.IO) { fragment.prefs.findMediaByPath(uri.toString()) }
    val imageInfo = fragment.imageInfo
    if (imageInfo == null) {
        // With no record, the URI is loaded at the view's own size, skipping the memory cache and
        // caching everything on disk.
        Glide.with(context).load(uri).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(binding.imageView).clearOnDetach()
    }
    if (imageInfo != null && imageInfo.width > 0 && imageInfo.height > 0) {
        val imageView = binding.imageView
        val layoutParams = imageView.layoutParams
        val width = imageView.resources.displayMetrics.widthPixels
        layoutParams.width = width
        // Keeps the stored aspect ratio with integer math: a 1080 px wide screen and a 4000x3000
        // record give 1080*3000/4000 = 810 px high.
        layoutParams.height = (width * imageInfo.height) / imageInfo.width
        imageView.setLayoutParams(layoutParams)
        // Prefers the record's share URI and falls back to the dialog's uri when it is null.
        val imageUri: Uri? = imageInfo.shareImageUri?.let { Uri.parse(it) } ?: uri
        // override decodes the image at the computed view size rather than at full resolution.
        Glide.with(imageView).load(imageUri).override(layoutParams.width, layoutParams.height).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(imageView).clearOnDetach()
    }
    val mediaItem = uri?.let { MediaUtils.getMediaItem(it) }
    // Coordinates come from the media item when it reports valid ones, else from the record. Both
    // axes use the same test, so latitude and longitude always come from one source.
    val latitude = if (mediaItem != null && mediaItem.hasValidCoordinates) {
        mediaItem.latitude
    } else {
        imageInfo?.latitude
    }
    val longitude = if (mediaItem != null && mediaItem.hasValidCoordinates) {
        mediaItem.longitude
    } else {
        imageInfo?.longitude
    }
    // A position of exactly (0.0, 0.0) counts as no location, so such a record hides the map.
    val latLng: LatLng? = if (latitude != null && longitude != null && !(latitude == 0.0 && longitude == 0.0)) {
        LatLng(latitude, longitude)
    } else {
        null
    }
    // Filled with the location name by the reverse geocoder
    val objectRef = Ref.ObjectRef<String?>()
    if (latLng != null) {
        binding.mapView.getMapAsync(MapReadyCallback(0, latLng))
        ReverseGeocoder(fragment, latLng, objectRef).run()
    } else {
        binding.mapLayout.visibility = View.GONE
    }
    if (imageInfo != null) {
        // The menu is inflated only for stored records, and its share item is hidden straight
        // away.
        binding.toolbar.inflateMenu(R.menu.menu_image_info)
        binding.toolbar.menu?.findItem(R.id.share)?.isVisible = false
        binding.componentWeather.visibility = View.VISIBLE
        val builder = StringBuilder()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = imageInfo.timestamp.time
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, so
        // March gives 2 and prints as 03. The default time zone applies.
        val date = String.format(Locale.getDefault(), "%04d-%02d-%02d", Integer.valueOf(calendar.get(1)), Integer.valueOf(calendar.get(2) + 1), Integer.valueOf(calendar.get(5)))
        builder.append(fragment.getString(R.string.date) + ": " + date)
        builder.append('\n')
        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE, so the time is shown in 24-hour form.
        val time = String.format(Locale.getDefault(), "%02d:%02d", Integer.valueOf(calendar.get(11)), Integer.valueOf(calendar.get(12)))
        builder.append(fragment.getString(R.string.hour) + ": " + time)
        builder.append('\n')
        // The location line appears only when the geocoder found a name; otherwise it is left out.
        val location = objectRef.element
        if (location != null) {
            builder.append(fragment.getString(R.string.details_location) + ": " + location)
            builder.append('\n')
        }
        val weatherData = imageInfo.weatherData
        if (weatherData != null) {
            // The extra newline leaves a blank line between the date block and the weather block.
            builder.append('\n')
            val unitFormatter = UnitFormatter(context, fragment.photoSession)
            val temperature = weatherData.temperature
            if (temperature != null) {
                // Readings are cut to whole numbers before formatting, so 21.7 becomes 21.
                builder.append(fragment.getString(R.string.measured_temperature) + ": " + unitFormatter.formatTemperature(temperature.toInt(), 3))
                builder.append('\n')
            }
            val apparentTemperature = weatherData.apparentTemperature
            if (apparentTemperature != null) {
                builder.append(fragment.getString(R.string.apparent_temperature) + ": " + unitFormatter.formatTemperature(apparentTemperature.toInt(), 3))
                builder.append('\n')
            }
            val humidity = weatherData.humidity
            if (humidity != null) {
                // Humidity skips the unit formatter and just gets a percent sign appended.
                builder.append(fragment.getString(R.string.humidity_details) + ": " + humidity.toInt() + "%")
                builder.append('\n')
            }
            val pressureValue = weatherData.pressure
            if (pressureValue != null) {
                val label = fragment.getString(R.string.pressure)
                // The round trip through Int drops the fraction: 1013.8 becomes 1013.0.
                val pressure = pressureValue.toInt().toDouble()
                // Pressure is shown in hPa or converted to inches depending on the system unit setting
                val settings = unitFormatter.settings
                val unitKey = settings.context.getString(R.string.key_system_unit)
                // The unit setting is stored as a numeric string that defaults to "0". A
                // non-numeric value makes parseInt throw.
                val unitIndex = Integer.parseInt(settings.preferences.getString(unitKey, "0") ?: "0")
                val unitOrdinal = EnumUtils.ordinal(EnumUtils.values(2)[unitIndex])
                val formatted = when (unitOrdinal) {
                    0 -> NumberFormatter.format(pressure) + unitFormatter.hpaUnit
                    // 1013 hPa times 0.02953 gives about 29.91 inches.
                    1 -> NumberFormatter.format(pressure * HPA_TO_INCH) + unitFormatter.inchUnit
                    else -> pressure.toString()
                }
                builder.append(label + ": " + formatted)
                builder.append('\n')
            }
            val windSpeed = weatherData.windSpeed
            if (windSpeed != null) {
                builder.append(fragment.getString(R.string.wind_speed) + ": " + unitFormatter.formatWindSpeed(windSpeed.toInt(), true))
                builder.append('\n')
            }
            val uvIndex = weatherData.uvIndex
            if (uvIndex != null) {
                // This label is a fixed literal, unlike the other lines, which come from string
                // resources.
                builder.append("Index UV: " + uvIndex.toInt() + "UV")
                builder.append('\n')
            }
            val sunrise = weatherData.sunriseTime
            if (sunrise != null) {
                val sunriseMillis = sunrise.toLong()
                // The stored value is taken as epoch milliseconds. The H:mm pattern has no leading
                // zero on the hour, so a sunrise prints like 6:05.
                builder.append(fragment.getString(R.string.sunrise_time) + ": " + SimpleDateFormat("H:mm", Locale.getDefault()).format(sunriseMillis))
                builder.append('\n')
            }
            val sunset = weatherData.sunsetTime
            if (sunset != null) {
                val sunsetMillis = sunset.toLong()
                builder.append(fragment.getString(R.string.sunset_time) + ": " + SimpleDateFormat("H:mm", Locale.getDefault()).format(sunsetMillis))
                builder.append('\n')
            }
            val temperatureHigh = weatherData.temperatureHigh
            if (temperatureHigh != null) {
                builder.append(fragment.getString(R.string.highest_temperature) + ": " + unitFormatter.formatTemperature(temperatureHigh.toInt(), 3))
                builder.append('\n')
            }
            val temperatureLow = weatherData.temperatureLow
            if (temperatureLow != null) {
                builder.append(fragment.getString(R.string.lowest_temperature) + ": " + unitFormatter.formatTemperature(temperatureLow.toInt(), 3))
                builder.append('\n')
            }
        }
        // The text is set only when a record exists, so without one the view keeps its earlier
        // content.
        binding.textWeather.text = builder.toString()
    }
    // These handlers are set whether or not a record was found, so they may receive a null uri.
    binding.toolbar.setOnMenuItemClickListener(com.batch.android.n0.p_2(12, fragment, uri, context))
    binding.floatingMenu.setOnClickListener(DebouncedClickListener(ActionLambda(3, context, uri, callback)))
    val arguments = fragment.arguments
    // If the arguments are missing or the flag is absent, the done button keeps its layout
    // visibility.
    if (arguments != null && arguments.getBoolean("returnToEditor", false)) {
        binding.btnDone.visibility = View.VISIBLE
        binding.root.findViewById<View>(R.id.btn_done_label).visibility = View.VISIBLE
        // Closes with the hand-back to the editor that "returnToEditor" asks for.
        binding.btnDone.setOnClickListener(DebouncedClickListener { fragment.close() })
    }
}

/** Inches of mercury in one hectopascal. */
private const val HPA_TO_INCH = 0.0295299830714
