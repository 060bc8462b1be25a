/*
 * A single click listener that branches on the integer type code and casts target and payload to
 * the pair of types that code expects. It then runs one action: opening a fragment, forwarding a
 * click, invoking a stored callback, opening a maps URL or a system settings screen, reporting an
 * adapter position, or packing dialog settings into a result bundle. The caller must pair each
 * code with matching target and payload objects, since a mismatch throws ClassCastException on the
 * first click. Any code from 11 upward, or any negative code, falls into the else branch.
 */
package app.auth.email

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ad.SignalHolder
import app.editor.PickerAdapter
import app.editor2.VideoDetailsDialog
import app.emoji.page.ItemClickListener
import app.sticker.MapStickerDialog
import app.sticker.NoInternetDialog
import app.sticker.NoLocationFragment
import binding.MessageDialogBinding
import com.firebase.ui.auth.ui.email.EmailActivity
import com.firebase.ui.auth.ui.idp.WelcomeBackIdpPrompt
import com.google.android.gms.maps.model.LatLng
import com.inmobi.media.c8_2
import com.inmobi.media.o8_2
import app.map.MapStickerViews
import gallery.ImageViewHolder
import gallery.TextViewHolder
import gallery.ThumbnailViewHolder
import com.google.android.material.snackbar.Snackbar

class ActionClickListener(val type: Int, val target : Any, val payload : Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0  -> {
                // A bare "as" statement smart-casts the val target for the rest of this branch, so
                // target.activity compiles without a second cast.
                target as LocationClickListener
                val email = payload as String

                val activity : EmailActivity = target.activity as EmailActivity

                val fragment = TroubleSigningInFragment()
                val bundle = Bundle()
                // The email travels to the new fragment under the "extra_email" key.
                bundle.putString("extra_email", email)
                fragment.arguments = bundle
                activity.showFragment(fragment, "TroubleSigningInFragment", true, true)
            }
            1 -> {
                this.target as WelcomeBackIdpPrompt
                val providerId = this.payload as String
                // The !! makes a null result from p() throw NullPointerException before the next
                // call runs.
                val holder = this.target.p()!!
                this.target.i.f(holder.b, target, providerId)
            }
            2 -> {
                target as Snackbar
                payload as View.OnClickListener

                // The wrapped listener runs first with the same view, and only then is the
                // snackbar dismissed.
                payload.onClick(view)

                target.dismiss()
            }
            3 -> {
                o8_2.a(target as o8_2, payload as c8_2, view)
            }
            4 -> {
                target as PickerAdapter
                // source is cast to a nullable function of Address, so a null source makes this
                // click do nothing.
                payload as Address
                (target.source as ((Address) -> Unit)?)?.invoke(payload)
            }
            5 -> {
                target as VideoDetailsDialog
                payload as LatLng

                // Example: latitude 48.85 and longitude 2.35 give query=48.85,2.35.
                val uri = Uri.parse("https://www.google.com/maps/search/?api=1&query=${payload.latitude},${payload.longitude}")
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                // A null resolveActivity means no installed app handles the URI, and the click is
                // silently ignored instead of throwing ActivityNotFoundException.
                if (intent.resolveActivity(target.requireContext().packageManager) != null) {
                    target.startActivity(intent)
                }
            }
            6 -> {
                target as ItemClickListener
                val holder = payload as ThumbnailViewHolder
                // adapterPosition is passed unchanged, so it can be RecyclerView.NO_POSITION (-1)
                // when the holder is not bound.
                target.onItemClick(holder.adapterPosition)
            }
            7 -> {
                target as ItemClickListener
                payload as ImageViewHolder
                target.onItemClick(payload.adapterPosition)
            }
            8 -> {
                target as ItemClickListener
                payload as TextViewHolder
                target.onItemClick(payload.adapterPosition)
            }
            9 -> {
                val context = target as MapStickerDialog
                val binding = payload as MapStickerViews

                // Disabling the clicked view stops a second tap from building another result
                // before the dialog closes, and view must be non-null here.
                view!!.isEnabled = false

                val bundle = Bundle()
                // A missing arguments bundle or a missing "id" key both yield 0.
                bundle.putInt("id", context.arguments?.getInt("id", 0) ?: 0)
                // Spinner positions are offset by one, so position 0 becomes mapType 1.
                bundle.putInt("mapType", binding.spinnerType.selectedItemPosition + 1)
                bundle.putInt("maskType", binding.spinnerShape.selectedItemPosition)
                // Progress 255 gives alpha 1.0, and 128 gives about 0.502.
                bundle.putFloat("alpha", binding.seekbarMapAlpha.progress / 255f)
                // zoom = progress / 10 + 2, so progress 0 gives 2.0 and 150 gives 17.0.
                bundle.putFloat("zoom", binding.seekbarZoom.progress / 10f + 2f)
                bundle.putBoolean("compassEnabled", binding.switchCompass.isChecked)
                bundle.putBoolean("markerEnabled", binding.switchMarker.isChecked)
                // markerAlpha is present only when the marker switch is on, so readers of the
                // bundle must handle its absence.
                if (binding.switchMarker.isChecked) {
                    bundle.putFloat("markerAlpha", binding.seekbarMarkerAlpha.progress / 255f)
                }

                // The result is stored before dismiss() so it is already in place when the dialog
                // closes.
                context.resultCode = Activity.RESULT_OK
                context.resultData = bundle

                context.dismiss()
            }
            10 -> {
                target as NoInternetDialog
                payload as SignalHolder

                // RESULT_OK is set even when no settings screen can be opened.
                target.resultCode = Activity.RESULT_OK

                val intent = Intent(Settings.ACTION_SETTINGS)
                // The package manager comes from the context of the binding's root view, cast to
                // ConstraintLayout.
                if (intent.resolveActivity((payload.value as ConstraintLayout).context.packageManager) != null) {
                    target.startActivity(intent)
                }
                target.dismiss()
            }
            else -> {
                // This branch runs for every code not matched above, so a wrong code ends in a
                // ClassCastException here.
                target as NoLocationFragment
                payload as MessageDialogBinding

                target.resultCode = Activity.RESULT_OK

                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                if (intent.resolveActivity((payload.value as ConstraintLayout).context.packageManager) != null) {
                    target.startActivity(intent)
                }
                target.dismiss()
            }
        }
    }
}
