/*
 * Builds the sticker style editor's views and binding, fills every control from the
 * "currentParams" Bundle in its arguments, and connects the listeners. Color choices come back
 * through onDialogResult, keyed by the request codes that ColorPickerClickListener sends. OK hands
 * the controls to ApplyClickListener, which stores the result and dismisses the dialog, while
 * Cancel dismisses through ActionClickListener action 0. The binding field is set in onCreateView,
 * and onDialogResult updates nothing until it exists.
 */
package app.sticker

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import app.components.EnumSpinnerAdapter
import app.components.FontSpinnerAdapter
import app.util3.CommonUtils
import androidx.core.content.ContextCompat
import databinding.StickerEditorBinding
import app.fonts.TypefaceCache
import mobi.cylerix.gpstimecamera.R
import util.ViewFinder

class StickerStyleEditorDialog : HiltComponentFragmentAlt(),
        DialogResultListener {

	/**
	 * These request codes are passed to ColorInputDialog and matched in onDialogResult to pick the
	 * swatch to recolor.
	 */
	companion object {
		const val REQUEST_COLOR_BACKGROUND = 2225
		const val REQUEST_COLOR_TEXT = 3668
	}

	lateinit var pickerCallback: TypefaceCache

	/**
	 * The binding is null until onCreateView runs.
	 */
	var binding: StickerEditorBinding? = null

	override fun isLightTheme(): Boolean {
		return false
	}

	/**
	 * Only successful results that carry data change a swatch. The picked "color" becomes a
	 * ColorDrawable, which the color picker and ApplyClickListener later read back.
	 */
	override fun onDialogResult(requestCode: Int, resultCode: Int, dataBundle: Bundle?) {
		if (resultCode == Activity.RESULT_OK && dataBundle != null) {
			when (requestCode) {
				REQUEST_COLOR_BACKGROUND -> {
					binding?.let { binding ->
						binding.btnBackgroundColor?.let { button ->
							button.setImageDrawable(ColorDrawable(dataBundle
									.getInt("color")))
						}
					}
				}

				REQUEST_COLOR_TEXT -> {
					binding?.let { binding ->
						binding.btnColor?.let { button ->
							button.setImageDrawable(ColorDrawable(dataBundle
									.getInt("color")))
						}
					}
				}
			}
		}
	}

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		// This runs after super.onCreate, so this theme replaces any style the superclass set
		// there.
		setStyle(STYLE_NORMAL, R.style.AppThemeNew)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
														savedInstanceState: Bundle?): View {
		val rootView = inflater.inflate(R.layout.dialog_sensor_sticker_style_editor,
				container, false)

		// Every view of the layout is required; a missing one fails with its resource name
		fun requireChild(id: Int): View = ViewFinder.findChildViewById(id, rootView)
				?: throw NullPointerException("Missing required view with ID: "
						+ rootView.resources.getResourceName(id))

		val btnBackgroundColor = requireChild(R.id.btn_background_color) as ImageView
		val btnCancel = requireChild(R.id.btn_cancel) as Button
		val btnColor = requireChild(R.id.btn_color) as ImageView
		val btnOk = requireChild(R.id.btn_ok) as Button

		// Lookups whose results are not kept still fail early if the layout lacks that view.
		requireChild(R.id.content_layout) as ConstraintLayout
		requireChild(R.id.label_background) as TextView
		val labelBackgroundAlpha = requireChild(R.id.label_background_alpha) as TextView
		val labelBackgroundColor = requireChild(R.id.label_background_color) as TextView
		val labelCorners = requireChild(R.id.label_corners) as TextView
		requireChild(R.id.label_font) as TextView
		requireChild(R.id.label_gravity) as TextView
		requireChild(R.id.label_size) as TextView
		val seekbarBackgroundAlpha = requireChild(R.id.seekbar_background_alpha) as SeekBar
		val spinnerFont = requireChild(R.id.spinner_font) as AppCompatSpinner
		val spinnerGravity = requireChild(R.id.spinner_gravity) as AppCompatSpinner
		val spinnerSize = requireChild(R.id.spinner_size) as AppCompatSpinner
		val switchBackground = requireChild(R.id.switch_background) as CheckBox
		val switchCorners = requireChild(R.id.switch_corners) as CheckBox

		// The binding is also stored in the field, so onDialogResult and the listeners share the
		// same views.
		val binding = StickerEditorBinding(rootView as ConstraintLayout, btnBackgroundColor,
				btnCancel, btnColor, btnOk, labelBackgroundAlpha, labelBackgroundColor, labelCorners,
				seekbarBackgroundAlpha, spinnerFont, spinnerGravity, spinnerSize, switchBackground,
				switchCorners).also { this.binding = it }

		val stickerParams = arguments?.getBundle("currentParams")
		val context = rootView.context

		val backgroundUrl = stickerParams?.getString("backgroundUrl")
		// A blank URL counts as no background image.
		val backgroundUrlNotEmpty = !(backgroundUrl == null || backgroundUrl.isBlank())
		val backgroundColor = stickerParams?.getInt("backgroundColor", 0) ?: 0
		// A color of 0 means no background color, so the background is on only with a nonzero
		// color or a URL.
		val backgroundEnabled = backgroundColor != 0 || backgroundUrlNotEmpty

		switchBackground.isChecked = backgroundEnabled

		switchBackground.setOnCheckedChangeListener(BackgroundToggleListener(backgroundUrlNotEmpty, binding))

		val cornersVisibility = if (backgroundEnabled) View.VISIBLE else View.GONE
		val colorVisibility = if (backgroundEnabled && !backgroundUrlNotEmpty) View.VISIBLE else {
			View.GONE
		}

		labelCorners.visibility = cornersVisibility
		switchCorners.visibility = cornersVisibility
		labelBackgroundColor.visibility = colorVisibility
		btnBackgroundColor.visibility = colorVisibility
		labelBackgroundAlpha.visibility = cornersVisibility
		seekbarBackgroundAlpha.visibility = cornersVisibility

		switchCorners.isChecked = stickerParams?.getBoolean("roundedCorners", false) ?: false

		// These defaults are used when neither a URL nor a color is present: the primary color at
		// full alpha.
		var backgroundColorValue = ContextCompat.getColor(context, R.color.newColorPrimary)
		var backgroundAlpha = 255

		if (backgroundUrlNotEmpty) {
			// With an image background only the alpha is restored, capped at 255.
			backgroundAlpha = (stickerParams?.getInt("backgroundAlpha", 255) ?: 255).coerceAtMost(255)
		} else if (backgroundColor != 0) {
			var colorString = Integer.toHexString(backgroundColor).padStart(8, '0')

			// An eight-digit value carries its alpha in the first two hex digits
			if (colorString.length > 6) {
				// For example, 0x803366CC gives "803366cc": the alpha "80" is 128 and the color
				// becomes "#3366cc".
				val newBackgroundAlpha = colorString.subSequence(0, 2).toString()

				backgroundAlpha = newBackgroundAlpha.toInt(16).coerceAtMost(255)
				colorString = colorString.substring(2)
			}

			backgroundColorValue = Color.parseColor("#$colorString")
		}

		// The swatch shows the color without its alpha, and the seekbar holds the alpha;
		// ApplyClickListener joins them again.
		btnBackgroundColor.setImageDrawable(ColorDrawable(backgroundColorValue))
		btnBackgroundColor.setOnClickListener(ColorPickerClickListener(binding, this, 0))
		seekbarBackgroundAlpha.progress = backgroundAlpha

		val fontKeys = context.resources.getStringArray(R.array.fonts_keys)
		spinnerFont.adapter = FontSpinnerAdapter(context, fontKeys, this)

		// The saved font is selected only if it appears in fonts_keys; otherwise the spinner keeps
		// its default.
		stickerParams?.getString("textFont")?.let { selectedTypeface ->
			fontKeys.indexOf(selectedTypeface)
		}?.takeIf { it >= 0 }?.let { typefaceIndex -> spinnerFont.setSelection(typefaceIndex) }

		spinnerSize.adapter = EnumSpinnerAdapter(context, resources.getStringArray(R.array.font_sizes))

		// Without params this is 75, which falls to position 2. With params but no "textSize",
		// Bundle.getFloat returns 0, which selects position 0.
		val textSize = stickerParams?.getFloat("textSize") ?: 75.0f

		// Sizes are bucketed by upper bounds, for example 12 is under 14 and selects position 1.
		spinnerSize.setSelection(when {
			textSize < 11 -> 0
			textSize < 14 -> 1
			textSize < 17 -> 2
			textSize < 19 -> 3
			textSize < 21 -> 4
			else -> 2
		})

		spinnerGravity.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, resources
				.getStringArray(R.array.gravities))

		// This uses the same spinner order as ApplyClickListener: LEFT is 0, RIGHT is 2, and
		// everything else selects CENTER at 1.
		spinnerGravity.setSelection(when (stickerParams?.getInt("gravity", Gravity.CENTER) ?: Gravity.CENTER) {
			Gravity.LEFT -> 0
			Gravity.RIGHT -> 2
			else -> 1
		})

		val defaultTextColor = ContextCompat.getColor(context, R.color.newColorTextSecondary)
		// The secondary text color is used when there are no params or no "textColor".
		val textColor = stickerParams?.getInt("textColor", defaultTextColor) ?: defaultTextColor

		btnColor.setImageDrawable(ColorDrawable(textColor))
		btnColor.setOnClickListener(ColorPickerClickListener(binding, this, 1))

		btnCancel.setOnClickListener(ActionClickListener(this, 0))

		// OK gets the URL flag so the result carries alpha only or a full color string, the same
		// choice used for visibility here.
		btnOk.setOnClickListener(ApplyClickListener(this, binding, backgroundUrlNotEmpty))

		return rootView
	}
}
