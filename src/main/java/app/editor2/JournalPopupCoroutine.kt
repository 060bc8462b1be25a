/*
 * Marks the journal popup's first-launch preference as seen. It scans files into the fragment's
 * media repository only when media-import permissions are held. Once scanFiles returns, it posts a
 * JournalOpenedEvent on the default EventBus.
 */
package app.editor2

import app.model2.JournalOpenedEvent
import media.scanFiles
import media.StorageUtils
import org.greenrobot.eventbus.EventBus
import androidx.preference.PreferenceManager

// Clears the journal popup's first-launch flag, then posts a JournalOpenedEvent
class JournalPopupCoroutine(
    val fragment: SocialFragment,
) {
    suspend fun run() {
        // requireContext throws if the fragment is not attached, so run must be called while the
        // fragment is attached.
        val context = fragment.requireContext()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        prefs.edit().putBoolean("journal_popup_first_launch", false).apply()

        val hasPermissions = StorageUtils.hasImportMediaPermissions()

        if (hasPermissions) {
            scanFiles(fragment.mediaRepository)
        }

        val bus = EventBus.getDefault()
        bus.post(JournalOpenedEvent())
    }
}
