/*
 * Handles a click in one of three ways, chosen by actionId, and casts the untyped owner to the
 * type that action expects. Action 0 dismisses a StickerStyleEditorDialog, and action 1 opens a
 * place picker for a TimeSpaceEditDialogFragment. Any other value passes the tapped item to an
 * ItemAdapter's click callback. An owner that does not match its actionId fails with a
 * ClassCastException.
 */
package app.sticker

import android.os.Bundle
import android.view.View
import app.editor.PlacePickerFragment
import com.google.android.gms.maps.model.LatLng
import lists.ItemAdapter

class ActionClickListener(private val owner: Any, private val actionId: Int)
	: View.OnClickListener {

	override fun onClick(button: View?) {
		when (actionId) {
			0 -> {
				(owner as StickerStyleEditorDialog).dismissAllowingStateLoss()
			}

			1 -> {
				(owner as TimeSpaceEditDialogFragment).let { fragment ->
					if (fragment.isAdded) {
						val fragmentManager = fragment.parentFragmentManager
						val currentLocation =
								fragment.preferences?.getBestLastKnownLocation()
										?.let { LatLng(it.latitude, it.longitude) }

						val placePicker = PlacePickerFragment()
						val arguments = Bundle()
						arguments.putInt("request_code", 4862)
						// The picker gets a starting position only when a last known location is
						// available.
						if (currentLocation != null) {
							arguments.putParcelable("startingLocation", currentLocation)
						}
						placePicker.arguments = arguments
						placePicker.show(fragmentManager, PlacePickerFragment::class.java.name)
					}
				}
			}

			else -> {
				val adapter = owner as ItemAdapter<Any?>
				// The clicked view's tag must hold the item's position; with no callback or no tag
				// the click does nothing.
				adapter.onItemClick?.let { onClickAction ->
					(button?.tag as Int?)?.let { itemPosition ->
						onClickAction(adapter.currentItems[itemPosition])
					}
				}
			}
		}
	}
}
