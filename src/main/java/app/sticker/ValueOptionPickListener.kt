/*
 * Applies a pick from the format chooser. The chosen label becomes the item's description, and the
 * same index selects the enum constant for the item's type on the editor dialog. The row is then
 * redrawn. ValueOptionsClickListener builds options from values() in the same order, so which maps
 * back to the constant that produced the label.
 */
package app.sticker

import android.content.DialogInterface
import app.overlay.AltitudeFormat
import app.overlay.AzimuthFormat
import app.overlay.CoordinateFormat
import app.overlay.HumidityFormat
import app.overlay.LuminanceFormat
import app.overlay.PlaceField
import app.overlay.PressureFormat
import app.overlay.TemperatureFormat
import app.overlay.TimeFormat

internal class ValueOptionPickListener(
  private val item: StickerContentItem,
  private val options: Array<String>,
  private val fragment: StickerContentEditorDialog,
  private val adapter: LocationStickerAdapter,
  private val position: Int,
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    // which indexes both options and the enum's values(), so both must have the same length and
    // order.
    item.description = options[which]
    // Types not listed here update only the description.
    when (item.type) {
      "position" -> {
        fragment.positionFormat = CoordinateFormat.values()[which]
      }
      "time" -> {
        fragment.timeFormat = TimeFormat.values()[which]
      }
      "pressure" -> {
        fragment.pressureFormat = PressureFormat.values()[which]
      }
      "humidity" -> {
        fragment.humidityFormat = HumidityFormat.values()[which]
      }
      "temperature" -> {
        fragment.temperatureFormat = TemperatureFormat.values()[which]
      }
      "azimuth" -> {
        fragment.azimuthFormat = AzimuthFormat.values()[which]
      }
      "luminance" -> {
        fragment.luminanceFormat = LuminanceFormat.values()[which]
      }
      "place" -> {
        fragment.placeFormat = PlaceField.values()[which]
      }
      "altitude" -> {
        fragment.altitudeFormat = AltitudeFormat.values()[which]
      }
    }
    // Redraws only the row at position, so its new description shows.
    adapter.notifyItemChanged(position)
  }
}
