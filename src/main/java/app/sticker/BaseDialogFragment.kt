package app.sticker

import androidx.fragment.app.DialogFragment

/**
 * Common base of the app's dialog fragments (sticker editors, progress, no-internet/no-location
 * dialogs and the Hilt dialog bases).
 */
open class BaseDialogFragment : DialogFragment()
