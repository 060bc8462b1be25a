/*
 * Exposes the screen's EditText so that an observer can clear it.
 */
package app.livedata

import android.widget.EditText

/** A screen with a text input that ChangeObserver (kind 0) clears once its status result says so. */
interface ActionType {
    val inputField: EditText
}
