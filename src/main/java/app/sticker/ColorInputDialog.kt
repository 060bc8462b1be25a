/*
 * A dialog fragment with a title, an editable text field and optional red, green and blue seek
 * bars for choosing a color. getInstance puts the request code, id and starting color into the
 * arguments. onCreateView inflates the layout, binds every required view, and throws if one is
 * missing. onActivityCreated runs after that: it reads the arguments and any saved state to fill
 * the bound views and attach the button listeners. onSaveInstanceState writes the title, text and
 * color back for recreation, and onDestroyView drops the binding.
 */
package app.sticker

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.binding.DialogInputBinding
import app.color.ColorSeekListener
import app.misc.MultiCallback
import app.ui.DebouncedClickListener
import util.ViewFinder
import mobi.cylerix.gpstimecamera.R

class ColorInputDialog: BaseDialogFragment() {

    companion object {
        /** The arguments go into the bundle, so they survive fragment recreation. */
        fun getInstance(requestCode: Int, dialogId: Int, color: Int): ColorInputDialog {
            val dialog = ColorInputDialog()
            dialog.arguments = Bundle().apply {
                putInt("request_code", requestCode)
                putInt("id", dialogId)
                putInt("editColor", color)
            }
            return dialog
        }
    }

    /**
     * Filled from the "id" argument in onActivityCreated, falling back to 0.
     */
    var dialogId = 0
    /**
     * Used only when saved state holds no title; if both are null, the title view is hidden.
     */
    var title: String? = null
    var message: CharSequence? = null
    /**
     * When false, the text field is hidden and no message is put into it.
     */
    var showMessage = true
    /**
     * When false, the color controls are hidden whatever the color; as a val fixed at true, only a
     * color of 0 hides them.
     */
    val colorEnabled = true
    /**
     * An ARGB color; 0 means none was given, and onActivityCreated then swaps in the theme's
     * primary text color.
     */
    var color = 0

    /**
     * Non-null only between onCreateView and onDestroyView, so every use below goes through a safe
     * call.
     */
    var binding: DialogInputBinding? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog__input, parent, false)
        // Tracks the view looked up last, for the error message when it is missing
        var id = R.id.color_layout
        val layout = ViewFinder.findChildViewById(id, view) as ConstraintLayout?
        if (layout != null) {
            id = R.id.color_title
            val colorTitle = ViewFinder.findChildViewById(id, view) as TextView?
            if (colorTitle != null) {
                id = R.id.edit_text
                val editText = ViewFinder.findChildViewById(id, view) as EditText?
                if (editText != null) {
                    id = R.id.negative_button
                    val negativeButton = ViewFinder.findChildViewById(id, view) as Button?
                    if (negativeButton != null) {
                        id = R.id.positive_button
                        val positiveButton = ViewFinder.findChildViewById(id, view) as Button?
                        if (positiveButton != null) {
                            id = R.id.seekbar_blue
                            val seekbarBlue = ViewFinder.findChildViewById(id, view) as SeekBar?
                            if (seekbarBlue != null) {
                                id = R.id.seekbar_green
                                val seekbarGreen = ViewFinder.findChildViewById(id, view) as SeekBar?
                                if (seekbarGreen != null) {
                                    id = R.id.seekbar_red
                                    val seekbarRed = ViewFinder.findChildViewById(id, view) as SeekBar?
                                    if (seekbarRed != null) {
                                        id = R.id.title
                                        val titleView = ViewFinder.findChildViewById(id, view) as TextView?
                                        if (titleView != null) {
                                            // The layout's root must be a ScrollView, or this cast
                                            // throws ClassCastException.
                                            val root = view as ScrollView
                                            binding = DialogInputBinding(
                                                root,
                                                layout,
                                                colorTitle,
                                                editText,
                                                negativeButton,
                                                positiveButton,
                                                seekbarBlue,
                                                seekbarGreen,
                                                seekbarRed,
                                                titleView
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returned null; id still holds the ID last tried, so the
        // message names the view that is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialogId = arguments?.getInt("id", 0) ?: 0

        // Saved state takes priority over the arguments. Bundle.getInt returns 0 for a missing
        // key, so once saved state exists the argument color is never consulted, and a saved 0
        // hides the color controls again.
        color = savedInstanceState?.let {
            it.getInt("color")
        } ?: arguments?.getInt("editColor", 0) ?: 0

        // A color of 0 means no color: for example, an "editColor" argument of 0 makes the title
        // text use newColorTextPrimary and hides the whole slider layout.
        if (color == 0 || !colorEnabled) {
            color = ResourcesCompat.getColor(resources, R.color.newColorTextPrimary, activity?.theme)
            binding?.layout?.visibility = View.GONE
        } else {
            // A single listener serves all three bars.
            ColorSeekListener(this, 3).let { listener ->
                binding?.seekbarRed?.also {
                    // Color.red yields 0–255, so 0xFFFF8000 sets the bars to 255, 128 and 0.
                    // Progress is set before the listener is attached, so these initial values do
                    // not reach the listener.
                    it.progress = Color.red(color)
                    it.setOnSeekBarChangeListener(listener)
                }
                binding?.seekbarGreen?.also {
                    it.progress = Color.green(color)
                    it.setOnSeekBarChangeListener(listener)
                }
                binding?.seekbarBlue?.also {
                    it.progress = Color.blue(color)
                    it.setOnSeekBarChangeListener(listener)
                }
            }
        }
        // The color title previews the chosen color, or the fallback text color when none was
        // given.
        binding?.colorTitle?.setTextColor(color)

        // A title restored from saved state wins over the title field; with neither set, the title
        // view is hidden rather than left empty.
        val customTitle = savedInstanceState?.getString("title") ?: title
        if (customTitle != null) {
            binding?.title?.text = customTitle
        } else {
            binding?.title?.visibility = View.GONE
        }

        if (showMessage) {
            binding?.editText?.also {
                // The restored text comes first, then the message field; a null message leaves the
                // field empty.
                val customMessage = savedInstanceState?.getString("message") ?: message
                it.setText(customMessage)
            }
        } else {
            binding?.editText?.visibility = View.GONE
        }

        // The positive button's clicks pass through DebouncedClickListener before reaching
        // MultiCallback.onButtonClick.
        binding?.positiveButton?.setOnClickListener(DebouncedClickListener(MultiCallback(this, 23)::onButtonClick))
        binding?.negativeButton?.setOnClickListener(apptentive.com.android.feedback.link.view.a_2(this, 25))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog window is built, for the theme to
        // apply.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the bound views so the fragment does not hold them after its view is destroyed.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putString("title", binding?.title?.text.toString())
            putString("message", binding?.editText?.text.toString())
            // Stores 0 when the dialog was opened without a color, so a recreated dialog keeps the
            // color controls hidden; otherwise stores the current color field.
            putInt("color", if ((arguments?.getInt("editColor", 0) ?: 0) == 0) 0 else color)
        }
    }

}
