/*
 * Hosts an editor for one animated weather effect (snow, fairy snow, rain or mist), chosen by the
 * ToolType stored in the arguments by newInstance. onCreateView builds the binding,
 * onActivityCreated reads the type, labels the screen and wires every button and the seek bar to
 * listeners that call back into this fragment, and onViewCreated loads the remaining icons.
 * onViewStateRestored then finds or creates the matching Particle in the shared ParticleManager
 * and records its starting values. The current and starting fields are kept across recreation
 * through the saved-state Bundle, and updateParticle puts the particle back to its starting state.
 */
package app.enums

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.activityViewModels

import mobi.cylerix.gpstimecamera.databinding.FragmentParticleEditorBinding
import app.navigation.BackStackFragment
import app.snowfall.MistEffect
import app.snowfall.MistParticle
import app.snowfall.Particle
import app.snowfall.ParticleManager
import app.snowfall.SnowEffect
import app.snowfall.SnowflakeView

import editor.BackPressDispatcher

import m2.ParticleSeekBarListener

import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.particle.ParticleView
import mobi.cylerix.photoweather.viewmodels.DataViewModel

import tools.ToolType

import androidx.viewbinding.ViewBindings

class ParticleEditorFragment : BackStackFragment() {

  /**
   * Scoped to the activity, so every fragment in the same activity sees the same DataViewModel and
   * thus the same particle list.
   */
  private val viewModel by activityViewModels<DataViewModel>()
  lateinit var particleManager: ParticleManager
  /**
   * Null until onViewStateRestored finds or creates the effect for toolType.
   */
  var particle: Particle? = null
  lateinit var windDrawable: Drawable
  lateinit var offDrawable: Drawable
  lateinit var intensityDrawable: Drawable
  lateinit var velocityDrawable: Drawable
  var toolType: ToolType? = null
  /**
   * Defaults to true, so a newly created effect is added to the manager straight away unless a
   * restored state says otherwise.
   */
  var currentlyActive = true
  var accentColor = 0
  var whiteColor = 0
  var editedValue = 0
  /**
   * Default count used to build a new effect when none exists yet; a restored value replaces it
   * before that happens.
   */
  var intensity = 50
  var windForce = 0f
  var velocity = 0f
  /**
   * Snapshot of the effect as it was before editing began; updateParticle restores the particle
   * from these fields.
   */
  var startingActive = false
  var startingIntensity = 50
  var startingWindForce = 0f
  var startingVelocity = 0f
  var binding: FragmentParticleEditorBinding? = null

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The type is only ever put there by newInstance, and it must be read here before
    // onViewStateRestored uses it to pick the particle.
    toolType = arguments?.getSerializable(PARTICLE_TYPE) as ToolType
    putPopBackStackHandler(BackPressDispatcher(this, 6))
    particleManager = viewModel.loader
    // Each branch sets the label and picks the off-button icon; mutate gives this instance its own
    // drawable state, so later tinting does not change other users of the same resource.
    offDrawable = when (toolType) {
      ToolType.ANIM_SNOW_FLUFFY -> {
        binding?.particleLabel?.setText(R.string.tool_type_anim_snow_real)
        ResourcesCompat.getDrawable(resources, R.drawable.ic_snowflake, null)!!.mutate()
      }
      ToolType.ANIM_SNOW_FAIRY -> {
        binding?.particleLabel?.setText(R.string.tool_type_anim_snow_fairy)
        ResourcesCompat.getDrawable(resources, R.drawable.ic_snowflake, null)!!.mutate()
      }
      ToolType.ANIM_RAIN -> {
        binding?.particleLabel?.setText(R.string.tool_type_anim_rain)
        ResourcesCompat.getDrawable(resources, R.drawable.ic_rain, null)!!.mutate()
      }
      ToolType.ANIM_MIST -> {
        binding?.particleLabel?.setText(R.string.tool_type_anim_mist)
        ResourcesCompat.getDrawable(resources, R.drawable.ic_mist_cloud, null)!!.mutate()
      }
      else -> throw IllegalArgumentException("Can only add effects of snow, rain and mist")
    }
    binding?.btnOff?.setCompoundDrawablesWithIntrinsicBounds(
        null, offDrawable, null, null)
    // Every control gets its own listener instance, told apart only by the integer passed with it;
    // what each code does is decided inside the listener.
    binding?.cancelButton?.setOnClickListener(EffectControlListener(this, 0))
    binding?.applyButton?.setOnClickListener(EffectControlListener(this, 1))
    binding?.btnOff?.setOnClickListener(EffectControlListener(this, 2))
    binding?.btnIntensity?.setOnClickListener(EffectControlListener(this, 3))
    binding?.btnWindSpeed?.setOnClickListener(EffectControlListener(this, 4))
    binding?.btnVelocity?.setOnClickListener(EffectControlListener(this, 5))
    binding?.seekBar?.setOnSeekBarChangeListener(ParticleSeekBarListener(this, 2))
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Needs the fragment to have been added with a tag, because a null tag throws here.
    backStackPressedManager.register(tag!!)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_particle_editor, container, false)
    // Tracks the id of the required child view looked up last, reported if it is missing
    var missingId = R.id.apply_button
    val applyButton = ViewBindings.findChildViewById<ImageView>(view, R.id.apply_button)
    if (applyButton != null) {
      missingId = R.id.btn_intensity
      val btnIntensity = ViewBindings.findChildViewById<TextView>(view, R.id.btn_intensity)
      if (btnIntensity != null) {
        missingId = R.id.btn_off
        val btnOff = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.btn_off)
        if (btnOff != null) {
          missingId = R.id.btn_velocity
          val btnVelocity = ViewBindings.findChildViewById<TextView>(view, R.id.btn_velocity)
          if (btnVelocity != null) {
            missingId = R.id.btn_wind_speed
            val btnWindSpeed = ViewBindings.findChildViewById<TextView>(view, R.id.btn_wind_speed)
            if (btnWindSpeed != null) {
              missingId = R.id.cancel_button
              val cancelButton = ViewBindings.findChildViewById<ImageView>(view, R.id.cancel_button)
              if (cancelButton != null) {
                missingId = R.id.particle_label
                val particleLabel = ViewBindings.findChildViewById<TextView>(view, R.id.particle_label)
                if (particleLabel != null) {
                  missingId = R.id.seek_bar
                  val seekBar = ViewBindings.findChildViewById<SeekBar>(view, R.id.seek_bar)
                  if (seekBar != null) {
                    // The layout root is cast to LinearLayout, so a layout with another root type
                    // fails here with a ClassCastException.
                    val root = view as LinearLayout
                    binding = FragmentParticleEditorBinding(
                        root, applyButton, btnIntensity, btnOff, btnVelocity,
                        btnWindSpeed, cancelButton, particleLabel, seekBar)
                    return root
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached as soon as any lookup above returns null, and missingId then names the first view
    // that is missing.
    throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Releases the view hierarchy; every later binding access is a safe call, so it does nothing
    // until a new view is created.
    binding = null
  }

  override fun onSaveInstanceState(outstate: Bundle) {
    outstate.run {
      // The index of the control being edited is saved here so that onViewStateRestored can replay
      // a click on that control.
      putInt(Companion.CURRENTLY_EDITED_VALUE, editedValue)
      putBoolean(Companion.CURRENTLY_ACTIVE, currentlyActive)
      putInt(Companion.CURRENT_INTENSITY, intensity)
      putFloat(Companion.CURRENT_WIND_FORCE, windForce)
      putFloat(Companion.CURRENT_VELOCITY, velocity)
      putBoolean(Companion.STARTING_ACTIVE, startingActive)
      putInt(Companion.STARTING_INTENSITY, startingIntensity)
      putFloat(Companion.STARTING_WIND_FORCE, startingWindForce)
      putFloat(Companion.STARTING_VELOCITY, startingVelocity)
    }
    super.onSaveInstanceState(outstate)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    accentColor = ResourcesCompat.getColor(resources, R.color.newColorAccent, null)
    whiteColor = ResourcesCompat.getColor(resources, R.color.white, null)
    // Mutated like offDrawable, so each icon can be tinted on its own.
    intensityDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_grain, null)!!.mutate()
    windDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_mist_cloud, null)!!.mutate()
    velocityDrawable = ResourcesCompat.getDrawable(
        resources, R.drawable.ic_arrow_forward_white_24dp, null)!!.mutate()
    binding?.btnIntensity?.setCompoundDrawablesWithIntrinsicBounds(
        null, intensityDrawable, null, null)
    binding?.btnWindSpeed?.setCompoundDrawablesWithIntrinsicBounds(
        null, windDrawable, null, null)
    binding?.btnVelocity?.setCompoundDrawablesWithIntrinsicBounds(
        null, velocityDrawable, null, null)
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    // Runs before the particle lookup, so a restored intensity is the one used if a new effect has
    // to be built below.
    if (null != savedInstanceState) {
      intensity = savedInstanceState.getInt(Companion.CURRENT_INTENSITY)
      windForce = savedInstanceState.getFloat(Companion.CURRENT_WIND_FORCE)
      velocity = savedInstanceState.getFloat(Companion.CURRENT_VELOCITY)
      currentlyActive = savedInstanceState.getBoolean(Companion.CURRENTLY_ACTIVE)
      startingActive = savedInstanceState.getBoolean(Companion.STARTING_ACTIVE)
      startingIntensity = savedInstanceState.getInt(Companion.STARTING_INTENSITY)
      startingWindForce = savedInstanceState.getFloat(Companion.STARTING_WIND_FORCE)
      startingVelocity = savedInstanceState.getFloat(Companion.STARTING_VELOCITY)
    }
    // Takes the first effect in the manager whose class matches the type, for example ANIM_RAIN
    // matches a MistEffect; the class mapping is fixed in this when.
    particle = particleManager.value?.firstOrNull {
      when (toolType) {
        ToolType.ANIM_RAIN -> it is MistEffect
        ToolType.ANIM_MIST -> it is MistParticle
        ToolType.ANIM_SNOW_FAIRY -> it is SnowflakeView
        ToolType.ANIM_SNOW_FLUFFY -> it is SnowEffect
        else -> false
      }
    }?.apply {
      // Only on a first open does an existing effect set the snapshot, marking it as active with
      // its live count, wind and speed.
      if (null == savedInstanceState) {
        startingActive = true
        startingIntensity = count
        startingWindForce = wind
        startingVelocity = speed
      }
    } ?: when (toolType) {
      ToolType.ANIM_SNOW_FAIRY -> SnowflakeView(requireContext(), intensity)
      ToolType.ANIM_SNOW_FLUFFY -> SnowEffect(requireContext(), intensity)
      ToolType.ANIM_RAIN -> MistEffect(requireContext(), intensity)
      ToolType.ANIM_MIST -> MistParticle(requireContext(), intensity)
      else -> null
    }?.also {
      // An effect built here did not exist before editing, so on a first open the snapshot records
      // it as inactive.
      if (null == savedInstanceState) {
        startingActive = false
      }
      if (currentlyActive) {
        particleManager.addEffect(it)
        // Draws the new effect into the activity's particle panel if that view is present.
        activity?.findViewById<ParticleView>(R.id.particle_panel)?.apply { it.loadBitmap(this) }
      }
    }
    // The particle's live values overwrite the editor fields. For example, a restored intensity of
    // 30 builds SnowEffect with 30, and the field then reads count back from it.
    particle?.apply {
      this@ParticleEditorFragment.intensity = count
      windForce = wind
      velocity = speed
      if (currentlyActive) {
        DrawableCompat.setTint(offDrawable, accentColor)
        binding?.btnOff?.setText(R.string.turn_off)
      } else {
        DrawableCompat.setTint(offDrawable, whiteColor)
        binding?.btnOff?.setText(R.string.turn_on)
      }
    }
    if (null != savedInstanceState) {
      // The default of 0 and any value outside 1 to 3 replay no click.
      when (savedInstanceState.getInt(Companion.CURRENTLY_EDITED_VALUE, 0)) {
        1 -> binding?.btnIntensity?.performClick()
        2 -> binding?.btnWindSpeed?.performClick()
        3 -> binding?.btnVelocity?.performClick()
      }
    }
  }

  /**
   * When the snapshot was active, copies the starting count, wind and speed back into the particle
   * and re-adds it if it is no longer listed. Otherwise it removes the particle, so an effect
   * created by this editor is discarded. Does nothing while particle is null.
   */
  fun updateParticle() {
    particle?.apply current@{
      if (startingActive) {
        count = startingIntensity
        wind = startingWindForce
        speed = startingVelocity
        if (particleManager.value?.contains(this) != true) {
          particleManager.addEffect(this)
        }
      } else if (particleManager.value?.contains(this) == true) {
        particleManager.value?.apply {
          if (contains(this@current)) {
            remove(this@current)
            // Writes the same list object back into value after removing the particle from it.
            particleManager.value = this
          }
        }
      }
    }
  }

  companion object {
    private val PARTICLE_TYPE = "particleType"
    private val CURRENTLY_EDITED_VALUE = "currentlyEditedValue"
    private val CURRENT_INTENSITY = "currentIntensity"
    private val CURRENT_WIND_FORCE = "currentWindForce"
    private val CURRENT_VELOCITY = "currentVelocity"
    private val STARTING_ACTIVE = "startingActive"
    private val STARTING_INTENSITY = "startingIntensity"
    private val STARTING_WIND_FORCE = "startingWindForce"
    private val STARTING_VELOCITY = "startingVelocity"
    private val CURRENTLY_ACTIVE = "currentlyActive"

    /**
     * The only place the type argument is set, so this fragment should be created through
     * newInstance rather than its bare constructor.
     */
    fun newInstance(type: ToolType) = ParticleEditorFragment().apply {
      arguments = Bundle().apply {
        putSerializable(Companion.PARTICLE_TYPE, type)
      }
    }
  }
}
