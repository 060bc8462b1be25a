/*
 * Calls Theme.rebase() directly, and the annotation makes lint require callers to guard for API 29
 * or higher.
 */
package themes

import android.content.res.Resources
import androidx.annotation.RequiresApi

@RequiresApi(29)
object ThemeRebaseApi29 {
    @JvmStatic
    fun rebase(theme: Resources.Theme) {
        theme.rebase()
    }
}
