/*
 * One listener class serves two seek bars: kind 1 treats owner as the opacity panel, any other
 * kind as the particle editor, so a mismatched owner fails with ClassCastException on the first
 * change. fromUser is not checked, so programmatic changes act too; touch start and stop do
 * nothing.
 */
package m2

import android.widget.SeekBar
import app.enums.ParticleEditorFragment
import app.snowfall.MistEffect
import app.snowfall.MistParticle
import app.snowfall.SnowEffect
import app.snowfall.SnowflakeView
import editor.OpacityPanelFragment
import editor.ValueEvent
import org.greenrobot.eventbus.EventBus

/**
 * Seek bar listener of two panels, chosen by kind: 1 is the opacity panel (owner an
 * OpacityPanelFragment), 2 the particle editor (owner a ParticleEditorFragment).
 */
class ParticleSeekBarListener(private val owner: Any, private val kind: Int) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (kind) {
            1 -> {
                // The new alpha is shown as a percentage and posted at once, so the editor's
                // alpha follows the seek bar; cancel and back post the opening value again.
                val panel = owner as OpacityPanelFragment
                // Example: progress 50 on a bar with max 100 gives alpha 0.5, shown as "50%".
                panel.alpha = progress.toFloat() / seekBar.max
                panel.progressText?.text = "${(panel.alpha * 100).toInt()}%"
                EventBus.getDefault().post(ValueEvent(panel.alpha))
            }
            else -> {
                // The value being edited takes the seek bar position, mapped back the way
                // EffectControlListener maps it onto the bar.
                val editor = owner as ParticleEditorFragment
                // With no particle being edited the change is dropped.
                val particle = editor.particle ?: return
                when (editor.editedValue) {
                    1 -> {
                        // Each branch also copies the new value into the editor's own field, so
                        // the two stay equal.
                        particle.count = progress
                        editor.intensity = progress
                    }
                    2 -> {
                        // Position 5 gives no wind; 8 gives 0.3 and 0 gives -0.5.
                        particle.wind = (progress - 5) / 10f
                        editor.windForce = particle.wind
                    }
                    3 -> {
                        // The first matching class decides the scale: position 6 gives 2.0 for
                        // SnowEffect or SnowflakeView, 14.0 for MistEffect, 1.2 for MistParticle
                        // and 6.0 otherwise.
                        particle.speed = when (particle) {
                            is SnowEffect, is SnowflakeView -> progress / 3f
                            is MistEffect -> ((progress + 1) * 2).toFloat()
                            is MistParticle -> progress / 5f
                            else -> progress.toFloat()
                        }
                        editor.velocity = particle.speed
                    }
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
