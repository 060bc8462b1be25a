package app.livedata

import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import app.compass.CompassView
import app.status.StatusResult
import sticker.AppScope

/**
 * kind picks the cast: 0 means ActionType with a StatusResult, 1 means CompassView with a Double,
 * anything else means AppScope (its places list). A mismatch throws ClassCastException.
 */
class ChangeObserver(val target: Any, val kind: Int) : Observer<Any?> {

    public override fun onChanged(message: Any?) {
        when (kind) {
            0 -> {
                processActionType(target as ActionType, message as StatusResult)
            }
            1 -> {
                (target as CompassView).angle = message as Double
            }
            else -> {
                ((target as AppScope).liveData.places as MutableLiveData<Any?>).setValue(message as List<*>)
            }
        }
    }

    private fun processActionType(receiver: ActionType, result: StatusResult) = with (receiver) {
        val status = result.status
        // Status 2 clears the input field; other statuses leave it as is.
        if (status == 2) {
            inputField.setText("")
        }
    }
}
