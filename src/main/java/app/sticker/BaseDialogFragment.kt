/*
 * Delivers a dialog's result exactly once, from onDismiss. Any way of closing the dialog reports
 * resultCode, which stays RESULT_CANCELED unless it is set first.
 */
package app.sticker

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Common base of the app's dialog fragments (sticker editors, progress, no-internet/no-location
 * dialogs and the Hilt dialog bases).
 *
 * A dialog sets resultCode and resultData before it dismisses itself; on dismiss they go, under the
 * "request_code" argument, to the activity when it is a DialogResultListener (MainActivity hands them on
 * to its fragments, MainFragment to its children), otherwise to the parent fragment when it is one.
 */
open class BaseDialogFragment : DialogFragment() {
    /** Result the dialog hands back when it closes; cancelled until a handler sets it. */
    @JvmField
    var resultCode: Int = Activity.RESULT_CANCELED

    /** Values that go with resultCode, or null. */
    @JvmField
    var resultData: Bundle? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Missing arguments, or a missing key, give request code 0.
        val requestCode = arguments?.getInt("request_code", 0) ?: 0
        // The activity wins. The parent fragment is asked only when the activity is not a
        // listener, and with neither the result is dropped.
        val listener = activity as? DialogResultListener ?: parentFragment as? DialogResultListener
        listener?.onDialogResult(requestCode, resultCode, resultData)
    }
}
