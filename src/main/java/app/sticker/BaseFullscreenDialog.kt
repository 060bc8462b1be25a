/*
 * Shows subclasses as full-screen dialogs without an action bar, using the light or dark
 * device-default theme. Which theme is used depends on isLightTheme(), which onCreate calls.
 */
package app.sticker

import android.os.Bundle
import androidx.fragment.app.DialogFragment

abstract class BaseFullscreenDialog : BaseDialogFragment() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(DialogFragment.STYLE_NORMAL, if (isLightTheme()) {
	        android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen
        } else {
	        android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen
        })
    }

    abstract fun isLightTheme(): Boolean
}
