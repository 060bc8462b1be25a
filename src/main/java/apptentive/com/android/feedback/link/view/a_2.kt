package apptentive.com.android.feedback.link.view

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Click listener shared by several screens; kind selects the action. Kind 27: the target dialog
 * is dismissed.
 */
class a_2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            27 -> (target as DialogFragment).dismiss()
        }
    }
}
