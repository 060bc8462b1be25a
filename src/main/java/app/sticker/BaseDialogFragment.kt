package app.sticker

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Common base of the app's dialog fragments (sticker editors, progress, no-internet/no-location
 * dialogs and the Hilt dialog bases).
 */
open class BaseDialogFragment : DialogFragment() {
    /** Result the dialog hands back when it closes; cancelled until a handler sets it. */
    @JvmField
    var resultCode: Int = Activity.RESULT_CANCELED

    /** Values that go with resultCode, or null. */
    @JvmField
    var resultData: Bundle? = null
}
