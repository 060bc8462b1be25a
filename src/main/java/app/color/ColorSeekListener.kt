/*
 * Keeps a ColorInputDialog's chosen color in step with its three color bars. Each progress change,
 * whether from the user or from code, reads all three bars again and does not use only the moved
 * one. It then writes the combined color back to the dialog and tints the dialog's title with it.
 */
package app.color

import android.graphics.Color
import android.widget.SeekBar
import app.sticker.ColorInputDialog

/**
 * Shared listener of the red, green and blue bars of a ColorInputDialog: any move rebuilds the
 * dialog's color from the three bars and shows it on the color title. Mode 3 is the color dialog's.
 */
class ColorSeekListener(private val dialog: ColorInputDialog, private val mode: Int) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Nothing happens while the dialog has no binding, for example before its views exist.
        val binding = dialog.binding ?: return
        // Color.rgb always gives an opaque color. For example, bars at 255, 0 and 0 give opaque
        // red.
        val color = Color.rgb(binding.seekbarRed.progress, binding.seekbarGreen.progress, binding.seekbarBlue.progress)
        dialog.color = color
        binding.colorTitle.setTextColor(color)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
