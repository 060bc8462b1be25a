package app.editor2

import app.model2.JournalOpenedEvent
import mp.e_2

class DismissTask (
        private val dialog: ImageDetailsDialog){
    suspend fun run() {
        // The event goes out before dismiss(), while the dialog is still showing.
        e_2.b().i(JournalOpenedEvent())
        dialog.dismiss()
    }
}
