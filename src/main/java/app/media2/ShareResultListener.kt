/*
 * Turns a fragment result into a send-multiple chooser started from owner. Neither kind nor
 * requestKey is read here.
 */
package app.media2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener

/**
 * Receives the share URIs that MassShareFragment hands back (under "result") and opens the system
 * share chooser for them with the given MIME type. kind 19: shares from the photo journal.
 */
class ShareResultListener(
    val kind: Int,
    val owner: Fragment,
    val mimeType: String?,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // If the "result" list is missing, the method returns silently.
        @Suppress("DEPRECATION")
        val uris: ArrayList<Uri> = result.getParcelableArrayList<Uri>("result") ?: return
        // Nothing was exported, so there is nothing to share.
        if (uris.isEmpty() || !owner.isAdded) return
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            .setType(mimeType ?: "*/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A null title leaves the chooser with the system's default title.
        owner.startActivity(Intent.createChooser(intent, null))
    }
}
