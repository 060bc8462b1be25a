/*
 * Contract the hosting activity implements so its fragments can hand back navigation and dialog
 * results.
 */
package hosts

import android.os.Bundle

/** The activity that hosts MainFragment: takes back presses and dialog results for its pages. */
interface MainHost {
    fun navigateBack()

    fun onDialogResult(requestCode: Int, resultCode: Int, data: Bundle?)
}
