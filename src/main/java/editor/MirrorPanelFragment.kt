/*
 * Builds the mirror panel of the editor. It inflates the layout and looks up four required child
 * views, throwing if any is missing, then wraps them with the root in a SignalHolder. Start flip
 * flags come from the arguments. Click listeners on the held views toggle the flips or act on the
 * current flags, and a back-press callback tied to the view lifecycle is registered. The returned
 * view is the inflated root.
 */
package editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.ad.SignalHolder
import app.navigation.BackStackFragment
import kotlin.jvm.internal.Ref
import mobi.cylerix.gpstimecamera.R

class MirrorPanelFragment : BackStackFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_editor_bottom_panel_mirror, container, false
        )
        // Views are looked up in order apply, cancel, horizontal text, vertical text; the first
        // null skips the rest and reaches the throw below.
        val signalHolder = run {
            // Id of the view that could not be found, reported in the exception below
            var missingId = R.id.apply_button
            val applyButton = ViewBindings.findChildViewById<ImageView>(view, R.id.apply_button)
            if (applyButton != null) {
                missingId = R.id.cancel_button
                val cancelButton = ViewBindings.findChildViewById<ImageView>(view, R.id.cancel_button)
                if (cancelButton != null) {
                    missingId = R.id.text_horizontal
                    val textHorizontal = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_horizontal)
                    if (textHorizontal != null) {
                        missingId = R.id.text_vertical
                        val textVertical = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_vertical)
                        if (textVertical != null) {
                            // The root is cast to LinearLayout, so a layout with another root type
                            // throws ClassCastException.
                            return@run SignalHolder(
                                view as LinearLayout,
                                applyButton,
                                cancelButton,
                                textHorizontal,
                                textVertical,
                                20
                            )
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }


        // Missing arguments or missing keys both default to false.
        var flippedHorizontally = arguments?.getBoolean("flippedXOnStart", false) ?: false
        var flippedVertically = arguments?.getBoolean("flippedYOnStart", false) ?: false

        // The plain Booleans are passed by value to BackPressEnabler and FlagClickListener, so
        // those get only the start values. The two ToggleClickListeners share these boxes, passed
        // in swapped order.
        val flipHorizontally = Ref.BooleanRef()
        flipHorizontally.element = flippedHorizontally
        val flipVertically = Ref.BooleanRef()
        flipVertically.element = flippedVertically


        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, BackPressEnabler(flippedHorizontally, flippedVertically))
        (signalHolder.target as View).setOnClickListener(apptentive.com.android.feedback.link.view.a_2(this, 23))

        (signalHolder.context as View).setOnClickListener(ToggleClickListener(flipVertically, flipHorizontally, 0))
        (signalHolder.listener as View).setOnClickListener(ToggleClickListener(flipHorizontally, flipVertically, 1))
        (signalHolder.callback as View).setOnClickListener(FlagClickListener(flippedHorizontally, flippedVertically))
        return signalHolder.rootLayout
    }

    companion object

}
