/*
 * Opens a chooser listing every format variant for a sticker item, each shown as a live sample
 * rather than a name. Samples come from the editor dialog's formatter for the item's type, or for
 * time from SimpleDateFormat applied to the current instant. The labels go to
 * ValueOptionPickListener, which maps the tapped index back to the enum constant. Items of any
 * other type open nothing.
 */
package app.sticker

import android.app.AlertDialog
import android.view.View
import app.overlay.AltitudeFormat
import app.overlay.AzimuthFormat
import app.overlay.CoordinateFormat
import app.overlay.HumidityFormat
import app.overlay.LuminanceFormat
import app.overlay.PlaceField
import app.overlay.PressureFormat
import app.overlay.TemperatureFormat
import app.overlay.TimeFormat
import mobi.cylerix.gpstimecamera.R
import java.text.SimpleDateFormat
import java.util.Locale

internal class ValueOptionsClickListener(
  private val position: Int,
  private val item: StickerContentItem,
  private val adapter: LocationStickerAdapter,
  private val holder: LocationStickerViewHolder,
  private val fragment: StickerContentEditorDialog,
) : View.OnClickListener {
  override fun onClick(view: View?) {
    // English is used when the setting asks for English names only; otherwise the row's configured
    // locale is used.
    val locale: Locale =
      if (fragment.settings.isEnglishNamesOnly()) {
        Locale.forLanguageTag("en")
      } else {
        holder.itemView.context.resources.configuration.locale
      }
    val options =
      when (item.type) {
        "position" -> {
          CoordinateFormat.values().map { fragment.formatPosition(it) }
        }
        "time" -> {
          // Each pattern formats the current moment, so the labels change between openings.
          TimeFormat.values().map { SimpleDateFormat(it.pattern, locale).format(System.currentTimeMillis()) }
        }
        "pressure" -> {
          PressureFormat.values().map { fragment.formatPressure(it) }
        }
        "humidity" -> {
          HumidityFormat.values().map { fragment.formatHumidity(it) }
        }
        "temperature" -> {
          TemperatureFormat.values().map { fragment.formatTemperature(it) }
        }
        "azimuth" -> {
          AzimuthFormat.values().map { fragment.formatAzimuth(it) }
        }
        "luminance" -> {
          LuminanceFormat.values().map { fragment.formatLuminance(it) }
        }
        "altitude" -> {
          AltitudeFormat.values().map { fragment.formatAltitude(it) }
        }
        "place" -> {
          // When places are available, each field formats them; otherwise its full string resource
          // is shown.
          PlaceField.values()
              .map { field ->
                fragment.places?.let { field.format(it.asList()) } ?: fragment.getString(field.fullStringId)
              }
              .toList()
        }
        else -> {
          // A null list means no dialog is shown.
          null
        }
      }
    // The dialog opens only when options exist and the row view still has a context.
    options?.toTypedArray()?.let { titles ->
      holder.itemView.context?.let { context ->
        AlertDialog
            .Builder(context)
            .setTitle(R.string.select_variant)
            .setItems(
              titles,
              ValueOptionPickListener(item, titles, fragment, adapter, position),
            ).show()
      }
    }
  }
}
