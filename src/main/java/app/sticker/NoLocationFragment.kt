/*
 * Shows a message dialog saying no location is available. Its cancel button closes the dialog, and
 * its settings button's click goes to ActionClickListener, built with code 11, this fragment and
 * the binding. Each binding field is cast to its concrete widget type before use.
 */
package app.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.auth.email.ActionClickListener
import binding.MessageDialogBinding
import mobi.cylerix.gpstimecamera.R

class NoLocationFragment : BaseDialogFragment() {
  companion object {}

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val binding = MessageDialogBinding.inflate(inflater)
    (binding.context as TextView).setText(R.string.no_location_title)
    (binding.listener as TextView).setText(R.string.no_location_message)
    (binding.target as Button).setText(android.R.string.cancel)
    (binding.target as Button).setOnClickListener { dismiss() }
    (binding.callback as Button).setText(R.string.settings)
    (binding.callback as Button).setOnClickListener(ActionClickListener(11, this, binding))
    // The value field, cast to ConstraintLayout, becomes the fragment's view; the cast throws if
    // it holds any other type.
    return binding.value as ConstraintLayout
  }
}
