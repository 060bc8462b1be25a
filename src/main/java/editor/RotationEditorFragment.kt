/*
 * Hosts the rotation editor's controls. It inflates the layout, resolves each required child one
 * after another and builds the binding by hand, and it throws at the first child it cannot find.
 * Once the activity is created, the three rotation buttons post rotation deltas on the event bus.
 * The apply and cancel buttons delegate to RotationClickAction with indices 0 and 1. The binding
 * exists only between a successful onCreateView and onDestroyView.
 */
package editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui.DebouncedClickListener
import databinding.FragmentRotationEditorBinding
import org.greenrobot.eventbus.EventBus
import mobi.cylerix.gpstimecamera.R
import util.ViewFinder

class RotationEditorFragment : HiltBaseFragment() {
    /**
     * Non-null only from the end of a successful onCreateView until onDestroyView clears it.
     */
    private var binding: FragmentRotationEditorBinding? = null

    companion object {

        object BundleKeys {
            /**
             * Argument key for the rotation that the cancel action posts back.
             */
            const val fallbackRotation = "fallbackRotation"
        }
    }

    override fun onCreateView(inflater:LayoutInflater,
                              container:ViewGroup?, savedInstanceState:Bundle?): View? {
        // The view is not attached here because the fragment manager attaches the returned root.
        val view = inflater.inflate(R.layout.fragment_rotation_editor, container, false)
        // id of the view reported when a required child is missing
        var missingId = R.id.apply_button
        // Each lookup runs only if the previous one succeeded, and missingId is advanced before
        // each one, so the exception names the first child that is absent.
        val applyButton = ViewFinder.findChildViewById(R.id.apply_button, view) as ImageView?
        if (applyButton != null) {
            missingId = R.id.btn_flip
            val flipButton = ViewFinder.findChildViewById(R.id.btn_flip, view) as AppCompatTextView?
            if (flipButton != null) {
                missingId = R.id.btn_rotate_left
                val rotateLeftButton = ViewFinder.findChildViewById(R.id.btn_rotate_left, view) as AppCompatTextView?
                if (rotateLeftButton != null) {
                    missingId = R.id.btn_rotate_right
                    val rotateRightButton = ViewFinder.findChildViewById(R.id.btn_rotate_right, view) as AppCompatTextView?
                    if (rotateRightButton != null) {
                        missingId = R.id.cancel_button
                        val cancelButton = ViewFinder.findChildViewById(R.id.cancel_button, view) as ImageView?
                        if (cancelButton != null) {
                            missingId = R.id.guideline
                            val guideline = ViewFinder.findChildViewById(R.id.guideline, view) as Guideline?
                            if (guideline != null) {
                                missingId = R.id.particle_label
                                val particleLabel = ViewFinder.findChildViewById(R.id.particle_label, view) as TextView?
                                if (particleLabel != null) {
                                    // The layout root must be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    binding = FragmentRotationEditorBinding(view as ConstraintLayout, applyButton, flipButton,
                                        rotateLeftButton, rotateRightButton, cancelButton, guideline, particleLabel)
                                    return binding?.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // The name has the form package:type/entry, which is more readable in the crash message
        // than a raw integer id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Listeners are attached after onCreateView has set binding. If binding is null, no
        // listener is attached.
        // The three rotation buttons post a delta (fromUser false), which the editor adds to the
        // current rotation.
        binding?.btnRotateLeft?.setOnClickListener(DebouncedClickListener { EventBus.getDefault().post(ProgressEvent(-90f, false)) })

        // Flip is a half-turn delta of 180 degrees.
        binding?.btnFlip?.setOnClickListener(DebouncedClickListener { EventBus.getDefault().post(ProgressEvent(180f, false)) })

        binding?.btnRotateRight?.setOnClickListener(DebouncedClickListener { EventBus.getDefault().post(ProgressEvent(90f, false)) })

        // Apply is index 0, which only pops the back stack. Cancel is index 1, which posts the
        // fallback rotation from the arguments.
        binding?.applyButton?.setOnClickListener(DebouncedClickListener(RotationClickAction(this, 0)))
        binding?.cancelButton?.setOnClickListener(DebouncedClickListener(RotationClickAction(this, 1)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep them after its view is gone.
        binding = null
    }
}
