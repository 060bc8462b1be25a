/*
 * A click listener whose action is picked by kind, with the row holder stored uncast. Kinds other
 * than 12 do nothing on click.
 */
package app.components

import android.view.View
import app.background.BackgroundSelectedEvent
import app.background.BackgroundViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * Click on a list row, chosen by kind. Kind 12 (a background selector row): the row's background
 * style is posted, so the editor shows it at once.
 */
class ViewClickListener(private val holder: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            12 -> {
                // With kind 12, the holder must be a BackgroundViewHolder.
                val row = holder as BackgroundViewHolder
                // A row that has no item yet posts nothing.
                val item = row.item ?: return
                EventBus.getDefault().post(BackgroundSelectedEvent(item.schema))
            }
        }
    }
}
