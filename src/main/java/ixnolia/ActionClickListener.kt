/*
 * Handles clicks on the text editor dialog's controls by the action code fixed at construction,
 * setting the dialog's save flag and result fields and using its helpers directly. Codes 0 and 2
 * close without saving, and 2 also sets result code -1. Code 1 checks permission, then the
 * location provider, then coordinates, before it shows a picker. Any other code only dismisses.
 */
package ixnolia

import android.Manifest
import android.os.Bundle
import android.view.View
import com.google.android.gms.maps.model.LatLng
import app.permissions.PermissionChecker
import mobi.cylerix.gpstimecamera.R
import app.sticker.NoLocationFragment
import permissions.PermissionRequest
import app.editor.PlacePickerFragment
import work.PermissionUtils

class ActionClickListener(
	private val dialog: TextEditorDialog,
	private val action: Int,
) : View.OnClickListener {
	override fun onClick(view: View) {
		when (action) {
			// Close without saving
			0 -> {
				dialog.saveOnDismiss = false
				dialog.dismiss()
			}

			// Open the place picker, asking for location access first if needed
			1 -> {
				val context = view.context

				// FragmentManager rejects showing fragments once state is saved, so the click does
				// nothing then or while the dialog is detached.
				if (dialog.isAdded && !dialog.isStateSaved) {
					val permissions = arrayOf(
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.ACCESS_COARSE_LOCATION,
					)

					// Either permission is enough, so a request is made only when both are
					// missing.
					if (!PermissionUtils.hasPermission(
							context,
							Manifest.permission.ACCESS_FINE_LOCATION
						) &&
						!PermissionUtils.hasPermission(
							context,
							Manifest.permission.ACCESS_COARSE_LOCATION
						)
					) {
						// The generic rationale is used only when the place-picker string resolves
						// to null.
						val checker = PermissionChecker.get(dialog)
						PermissionUtils.requestPermission(
							PermissionRequest(
								checker, permissions, 961,
								checker.getContext().getString(R.string.permission_rationale_place_picker)
									?: checker.getContext().getString(R.string.rationale_ask),
								checker.getContext().getString(android.R.string.ok),
								checker.getContext().getString(android.R.string.cancel),
								R.style.EasyPermissions_Light_Dialog,
							)
						)
					} else {
						val helper =
							this.dialog.helper!!
						var coordinates: LatLng? = null
						// With the provider off, a prompt is shown instead of the picker, and the
						// coordinates stay unused.
						if (!helper.providerEnabled) {
							val fragment = NoLocationFragment()
							fragment.arguments = Bundle().apply {
								putInt(
									"request_code",
									0
								)
							}
							fragment.show(
								this.dialog.parentFragmentManager,
								NoLocationFragment::class.java.name
							)
						} else {
							val sessionPrefs =
								this.dialog.sessionStore!!
							// A location the user set for the session wins over the device's last
							// known fix.
							if (sessionPrefs.isLocationFromUser()) {
								coordinates = LatLng(
									sessionPrefs.getSessionLatitude(),
									sessionPrefs.getSessionLongitude()
								)
							} else {
								val location = helper.getBestLastKnownLocation()
								if (location != null) {
									coordinates = LatLng(
										location.latitude,
										location.longitude
									)
								}
							}
							val fragment = PlacePickerFragment()
							fragment.arguments = Bundle().apply {
								putInt(
									"request_code",
									4862
								)
								// When neither source gives a location, the picker gets no
								// startingLocation argument.
								if (coordinates != null) {
									putParcelable(
										"startingLocation",
										coordinates
									)
								}
							}
							fragment.show(
								this.dialog.parentFragmentManager,
								PlacePickerFragment::class.java.name
							)
						}
					}
				}
			}

			// Clear the selection and hand back the edited item's id
			2 -> {
				dialog.resultCode = -1
				val result = Bundle()
				// If the argument bundle is missing, or the id is absent, 0 or negative, the id is
				// left out of the result.
				val id = dialog.dataArguments?.getInt("id", 0) ?: 0
				if (id > 0) {
					result.putInt("id", id)
				}
				dialog.resultData = result
				dialog.saveOnDismiss = false
				dialog.dismiss()
			}

			else -> {
				dialog.dismiss()
			}
		}
	}
}
