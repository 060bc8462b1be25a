/*
 * Posts a sticky JournalOpenedEvent on the default EventBus, then dismisses the dialog.
 */
package app.editor2

import app.model2.JournalOpenedEvent
import org.greenrobot.eventbus.EventBus

class DismissTask (
        private val dialog: ImageDetailsDialog){
    suspend fun run() {
        EventBus.getDefault().postSticky(JournalOpenedEvent())
        dialog.dismiss()
    }
}
