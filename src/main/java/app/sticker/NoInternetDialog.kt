/*
 * A dialog telling the user there is no internet connection, with a cancel button and a settings
 * button. onCreateView inflates NoInternetBinding and sets the title, message and button texts
 * from string resources. It then attaches a click listener to each button; the settings listener
 * receives both the dialog and the binding.
 */
package app.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ad.NoInternetBinding
import app.auth.email.ViewClickAction
import mobi.cylerix.gpstimecamera.R

class NoInternetDialog : BaseDialogFragment() {

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View {
        val binding = NoInternetBinding.inflate(inflater)

        binding.title.setText(R.string.no_internet_connection_title)
        binding.message.setText(R.string.no_internet_connection_message)

        binding.cancelButton.run {
            // android.R.string.cancel is the platform's localized Cancel label.
            setText(android.R.string.cancel)
            setOnClickListener(apptentive.com.android.feedback.link.view.a_2(this@NoInternetDialog, 27))
        }

        binding.settingsButton.run {
            setText(R.string.settings)
            setOnClickListener(ViewClickAction(10, this@NoInternetDialog, binding))
        }

        return binding.root
    }

}
