/*
 * Scans media into the host fragment's repository only when import permissions are granted, then
 * always posts a JournalOpenedEvent on EventBus.
 */
package app.editor2

import org.greenrobot.eventbus.EventBus
import app.model2.JournalOpenedEvent
import media.StorageUtils
import media.scanFiles

class InitCoroutine(private val host: SocialFragment) {

    public suspend fun run() {
        if (StorageUtils.hasImportMediaPermissions()) {
            scanFiles(host.mediaRepository)
        }
        EventBus.getDefault().post(JournalOpenedEvent())
    }
}
