package com.batch.android.c0

import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import app.callbacks.DispatchRunnable
import editor.EditorFragment
import app.events.PageEvent
import events.Screen
import java.util.Locale
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity
import org.greenrobot.eventbus.EventBus
import app.filters.SessionPrefs
import app.settings.SettingsFragment
import app.sticker.TimeSpaceEditDialogFragment
import languages.WeatherLanguages

// The value of b selects which dialog this listener serves; c is that dialog's owner.
class i_2(@JvmField val c: Any, @JvmField val b: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (b) {
            0 -> a_2.g0(c as a_2, dialog, which)
            1 -> {
                // The Facebook SDK's device-login dialog (com.facebook.login.DeviceAuthDialog) rebuilds
                // its content view and restarts the stored login request here. The SDK on the class
                // path does this with its own listener, so this merged copy is never created.
                c as com.facebook.login.DeviceAuthDialog
            }
            2 -> {
                val editorFragment = c as EditorFragment
                // Loaded data is cleared first, and weather is refetched only when a last known
                // location exists.
                editorFragment.dataViewModel.loader.reset()
                val location = editorFragment.locationManager.getBestLastKnownLocation()
                if (location != null) {
                    val latitude = location.latitude
                    val longitude = location.longitude
                    val model = editorFragment.dataViewModel
                    val language = Locale.getDefault().language
                    val lowerCase = language.lowercase(Locale.ROOT)
                    // The lookup result is unused; weather is always fetched with the "default" language.
                    WeatherLanguages.codes.contains(lowerCase)
                    model.fetchWeather(latitude, longitude, "default")
                }
                // This reset runs whether or not a location was found.
                editorFragment.cameraState.reset()
                editorFragment.editorViewModel.reset(null, true)
                editorFragment.stickerManager.removeAll()
                (editorFragment.session as SessionPrefs).clearSession()
                // The journal page is requested only after all editor state has been cleared.
                EventBus.getDefault().post(PageEvent(Screen.SOCIAL))
            }
            3 -> {
                val mainActivity = c as MainActivity
                mainActivity.finishAfterTransition()
            }
            4 -> {
                val settingsFragment = c as SettingsFragment
                // A duration of 0 equals Toast.LENGTH_SHORT.
                Toast.makeText(settingsFragment.activity, R.string.settings_clear_cache_toast, 0).show()
                // Cache clearing runs on a new thread, so the click handler returns at once.
                Thread(DispatchRunnable(settingsFragment, 26)).start()
            }
            else -> {
                val fragment = c as TimeSpaceEditDialogFragment
                // -1 is DialogInterface.BUTTON_POSITIVE; any other button leaves the result unset
                // but still dismisses.
                val bundle = if (which == -1) Bundle() else null
                if (bundle != null) {
                    // The location text is stored only when the fragment holds no coordinates.
                    if (!fragment.hasLatLng) {
                        bundle.putString("selectedLocation", fragment.autoCompleteTextView!!.text.toString())
                    }
                    bundle.putLong("selectedDate", fragment.selectedDate)
                    val metadata = fragment.metadata
                    if (metadata != null) {
                        // The metadata timestamp follows the chosen date, and null metadata is
                        // stored as null.
                        metadata.timestamp = fragment.selectedDate
                    }
                    bundle.putParcelable("metadata", metadata)
                    fragment.resultCode = -1
                    fragment.resultData = bundle
                }
                dialog.dismiss()
            }
        }
    }
}
