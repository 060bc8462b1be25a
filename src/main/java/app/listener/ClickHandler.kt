/*
 * Routes a click to one of three behaviours chosen by type, casting first, second and third to the
 * types that behaviour needs. Type 0 checks connectivity on a sign-in picker screen and either
 * shows a no-internet snackbar or starts sign-in with a provider. Type 1 either opens a context
 * menu for a photo item or passes the tap to the fragment's selection. Any other type disables the
 * view, posts an event carrying a key and a map, and dismisses a sticker catalog dialog. The
 * constructor values must match the type, because each cast throws ClassCastException otherwise.
 */
package app.listener

import listing.ViewHolderBase
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import app.editor2.PhotoViewHolder2
import app.editor2.PictureMenuClickListener
import app.editor2.SocialFragment
import app.emoji.page.OnItemClickEvent
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity
import org.greenrobot.eventbus.EventBus
import java.io.File
import mobi.cylerix.gpstimecamera.R
import com.firebase.ui.auth.viewmodel.ProviderSignInBase
import com.google.android.material.snackbar.Snackbar
import sticker.StickerSkinCatalogFragment

/**
 * Click listener whose behaviour is picked by [type]; [first], [second] and [third]
 * hold the values that behaviour works on.
 */
class ClickHandler(
    val type: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (this.type) {
            0 -> {
                val activity = this.first as AuthMethodPickerActivity
                val helper = this.second as ProviderSignInBase
                val newUser = this.third as AuthUI.IdpConfig

                val cm = activity.applicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                when {
                    // The network counts as unavailable when there is no ConnectivityManager, no
                    // active network, or an active network that is neither connected nor
                    // connecting; only then is the snackbar shown.
                    cm == null || cm.activeNetworkInfo == null || !cm.activeNetworkInfo!!.isConnectedOrConnecting -> {
                        Snackbar.make(
                            activity.findViewById(android.R.id.content),
                            activity.getString(R.string.fui_no_internet),
                            -1
                        ).show()
                    }
                    else -> {
                        val flowParams = activity.getFlowParams()

                        val curIdp = newUser.providerId
                        // The provider id comes from the third value, so each button's handler
                        // starts sign-in for its own provider.
                        helper.startSignIn(
                            activity.auth,
                            activity,
                            curIdp
                        )
                    }
                }
            }
            1 -> {
                // A null first value makes this branch do nothing at all.
                val listener = this.first as ViewHolderBase?
                val itemView = this.second as View
                val holder = this.third as PhotoViewHolder2
                if (listener != null) {
                    val position = holder.absoluteAdapterPosition
                    val entity = holder.entity
                    // Any non-null first value must be a SocialFragment, or this cast throws.
                    val fragment = listener as SocialFragment
                    // An empty selection means an ordinary tap that opens the menu; once items are
                    // selected, taps go to updateSelection instead.
                    if (fragment.selectedItems.isEmpty()) {
                        val path = entity.path
                        val f = File(path)

                        // A path naming an existing file becomes a file URI; any other path is
                        // parsed as a URI string.
                        val uri = if (f.exists()) Uri.fromFile(f) else Uri.parse(path)
                        val popupMenu = PopupMenu(itemView.context, itemView, Gravity.CENTER)
                        popupMenu.inflate(R.menu.menu_picture_context)
                        // Share is shown only when the entity has no shareImageUri and its
                        // stickerData is not blank.
                        popupMenu.getMenu().findItem(R.id.action_share)?.isVisible = entity.shareImageUri == null && !entity.stickerData.isBlank()
                        popupMenu.getMenu().findItem(R.id.action_save_original)?.isVisible = !entity.externalSource
                        popupMenu.getMenu().findItem(R.id.action_details)?.let { detailsMenuItem ->
                            detailsMenuItem.isVisible = !(entity.shareImageUri == null || entity.shareImageUri!!.isBlank())
                            if (entity.isVideo()) {
                                detailsMenuItem.setTitle(R.string.video_details_title)
                            } else {
                                detailsMenuItem.setTitle(R.string.image_details_title)
                            }
                        }
                        // The listener gets the adapter position read at click time together with
                        // the computed URI.
                        popupMenu.setOnMenuItemClickListener(
                            PictureMenuClickListener(
                                entity,
                                fragment,
                                position,
                                uri,
                                itemView
                            )
                        )
                        popupMenu.show()
                    } else {
                        fragment.updateSelection(position, entity)
                    }
                }
            }
            else -> {
                val key = this.first as String
                val map = this.second as Map<String, String>
                val fragment = this.third as StickerSkinCatalogFragment

                // The view is disabled first, so further taps on it send no more events before the
                // dialog closes.
                view.isEnabled = false
                EventBus.getDefault().post(OnItemClickEvent(key, map))
                // dismissAllowingStateLoss still closes the dialog after its host's state has been
                // saved.
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
