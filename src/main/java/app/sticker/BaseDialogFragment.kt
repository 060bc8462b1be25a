package app.sticker

import androidx.fragment.app.DialogFragment

/** Common base of the app's dialogs. */
abstract class BaseDialogFragment : DialogFragment()
