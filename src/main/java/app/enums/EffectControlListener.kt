/*
 * Drives a particle-effect editor's buttons: each instance is bound to one action code and, on
 * click, reads and changes the shared state of its ParticleEditorFragment (the edited particle,
 * particleManager, editedValue, currentlyActive, the binding's seek bar and the button tints). The
 * on/off action adds the particle to particleManager or removes it from that list, and the tint,
 * text and enabled state follow. The intensity, wind and velocity actions set editedValue, which
 * records which property the seek bar is editing (0 none, 1 count, 2 wind, 3 velocity). They also
 * load the particle's current value onto that seek bar's scale.
 */
package app.enums

import android.view.View
import android.view.animation.AnimationUtils
import app.snowfall.MistEffect
import app.snowfall.MistParticle
import app.snowfall.SnowEffect
import app.snowfall.SnowflakeView
import mobi.cylerix.gpstimecamera.R
import androidx.core.graphics.drawable.DrawableCompat
import kotlin.math.roundToInt

class EffectControlListener(private val fragment: ParticleEditorFragment, private val action: Int) : View.OnClickListener {
	override fun onClick(v: View?) {
		when(action) {
			// Applies the edits before popping, so the particle is updated while the fragment and
			// its views still exist.
			Companion.AC_OK -> {
				fragment.updateParticle()
				fragment.requireFragmentManager().popBackStack()
			}
			Companion.AC_BACK -> fragment.requireFragmentManager().popBackStack()
			Companion.AC_ON_OFF -> {
				val particle = fragment.particle
				if (particle != null) {
					val activeObjects = fragment.particleManager.value
					// The particle counts as on only while it is in particleManager's list, so a
					// null list is handled like "off" and the tap adds the effect.
					if (activeObjects != null && activeObjects.contains(particle)) {
						fragment.particleManager.value?.let {
							if (it.contains(particle)) {
								it.remove(particle)
								// The changed list is written back through value rather than only
								// changed in place.
								fragment.particleManager.value = it
							}
						}

						fragment.binding?.btnOff?.setText(R.string.turn_on)
						if (fragment.binding?.seekBar?.visibility == View.VISIBLE) {
							fragment.binding?.seekBar?.startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(),R.anim.right_exit__500))
							fragment.binding?.seekBar?.visibility = View.INVISIBLE
						}

						// Resetting to 0 means the next tap on any property button passes its
						// editedValue guard and shows the seek bar again.
						fragment.editedValue = 0
						DrawableCompat.setTint(fragment.offDrawable, fragment.whiteColor)
						DrawableCompat.setTint(fragment.intensityDrawable, fragment.whiteColor)
						DrawableCompat.setTint(fragment.windDrawable, fragment.whiteColor)
						DrawableCompat.setTint(fragment.velocityDrawable, fragment.whiteColor)

						fragment.binding?.btnIntensity?.isEnabled = false
						fragment.binding?.btnWindSpeed?.isEnabled = false
						fragment.binding?.btnVelocity?.isEnabled = false

						fragment.currentlyActive = false
					} else {
						fragment.particleManager.addEffect(particle)

						fragment.binding?.btnOff?.setText(R.string.turn_off)
						DrawableCompat.setTint(fragment.offDrawable, fragment.accentColor)

						fragment.binding?.btnIntensity?.isEnabled = true
						fragment.binding?.btnWindSpeed?.isEnabled = true
						fragment.binding?.btnVelocity?.isEnabled = true
						
						fragment.currentlyActive = true
					}
				}
			}
			Companion.AC_TREE -> {
				val particle1 = fragment.particle
				// The guard makes repeated taps on the already selected button do nothing, so the
				// seek bar is not reset while the user drags it.
				if (particle1 != null && fragment.editedValue != 1) {
					fragment.editedValue = 1
					DrawableCompat.setTint(fragment.intensityDrawable, fragment.accentColor)
					DrawableCompat.setTint(fragment.windDrawable, fragment.whiteColor)
					DrawableCompat.setTint(fragment.velocityDrawable, fragment.whiteColor)

					// The slide-in animation plays only when the bar was hidden, so switching
					// between properties does not replay it.
					if (fragment.binding?.seekBar?.visibility != View.VISIBLE) {
						fragment.binding?.seekBar?.visibility = View.VISIBLE
						fragment.binding?.seekBar?.startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(),R.anim.left_enter__500))
					}

					fragment.binding?.seekBar?.max = 100
					fragment.binding?.seekBar?.progress = particle1.count
				}
			}
			Companion.AC_WIND -> {
				val particle2 = fragment.particle
				if (particle2 != null && fragment.editedValue != 2) {
					fragment.editedValue = 2
					DrawableCompat.setTint(fragment.intensityDrawable, fragment.whiteColor)
					DrawableCompat.setTint(fragment.windDrawable, fragment.accentColor)
					DrawableCompat.setTint(fragment.velocityDrawable, fragment.whiteColor)

					if (fragment.binding?.seekBar?.visibility != View.VISIBLE) {
						fragment.binding?.seekBar?.visibility = View.VISIBLE
						fragment.binding?.seekBar?.startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(),R.anim.left_enter__500))
					}

					// Maps wind onto 0..10 around a centre of 5: wind -0.5 gives 0, wind 0 gives
					// 5, wind 0.3 gives 8.
					val multiplied = particle2.wind * 10 + 5
					fragment.binding?.seekBar?.max = 10
					fragment.binding?.seekBar?.progress = multiplied.toInt()
				}
			}
			else -> {
				val particle3 = fragment.particle
				if (particle3 != null && fragment.editedValue != 3) {
					fragment.editedValue = 3
					DrawableCompat.setTint(fragment.intensityDrawable, fragment.whiteColor)
					DrawableCompat.setTint(fragment.windDrawable, fragment.whiteColor)
					DrawableCompat.setTint(fragment.velocityDrawable, fragment.accentColor)

					if (fragment.binding?.seekBar?.visibility != View.VISIBLE) {
						fragment.binding?.seekBar?.visibility = View.VISIBLE
						fragment.binding?.seekBar?.startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(),R.anim.left_enter__500))
					}

					fragment.binding?.seekBar?.max = 10
					// Each particle type maps its velocity onto the seek bar scale differently
					var progress: Int
					if (particle3 is SnowEffect || particle3 is SnowflakeView) {
						// With the bar's max of 10, a snow speed of 2.0 gives progress 6 and 1.5
						// gives 5 (4.5 rounded).
						progress = (particle3.speed * 3).roundToInt()
					} else if (particle3 is MistEffect) {
						// Truncates before dividing: speed 8.0 gives 8 / 2 - 1 = 3, and 9.9 gives
						// 9 / 2 - 1 = 3 as well.
						progress = particle3.speed.toInt() / 2 - 1
					} else if(particle3 is MistParticle) {
						// Truncates instead of rounding: speed 1.19 gives 5.95, so progress is 5.
						progress = (particle3.speed * 5).toInt()
					} else {
						progress = particle3.speed.toInt()
					}

					fragment.binding?.seekBar?.progress = progress
				}
			}
		}
	}

	companion object {
		const val AC_OK = 0
		const val AC_BACK = 1
		const val AC_ON_OFF = 2
		const val AC_TREE = 3
		const val AC_WIND = 4
	}
}
