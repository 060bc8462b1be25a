package app.map

import android.widget.Button
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of the map sticker editor (dialog_map_sticker_editor), bound by MapStickerDialog and
 * read by the OK handler.
 */
class MapStickerViews(
    @JvmField val root: ConstraintLayout,
    @JvmField val btnCancel: Button,
    @JvmField val btnOk: Button,
    @JvmField val seekbarMapAlpha: SeekBar,
    @JvmField val seekbarMarkerAlpha: SeekBar,
    @JvmField val seekbarZoom: SeekBar,
    @JvmField val spinnerShape: AppCompatSpinner,
    @JvmField val spinnerType: AppCompatSpinner,
    @JvmField val switchCompass: SwitchCompat,
    @JvmField val switchMarker: SwitchCompat
) {
    fun getRoot(): ConstraintLayout = root
}
