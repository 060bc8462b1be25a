/*
 * Routes clicks from several screens by kind. It posts a camera page event, dismisses a dialog or
 * pops a fragment's back stack, depending on the kind.
 */
package apptentive.com.android.feedback.link.view

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.events.PageEvent
import events.Screen
import org.greenrobot.eventbus.EventBus

/**
 * Click listener shared by several screens; kind selects the action. Kind 27: the target dialog
 * is dismissed. Kind 23: the target fragment (mirror panel) leaves the back stack. Kinds 16 and
 * 18: the photo journal asks for the camera page.
 */
class a_2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kinds not listed do nothing. Each listed kind except 16 and 18 casts target, so a target
        // of the wrong type throws ClassCastException.
        when (kind) {
            // The journal's camera button (16) and its "today" entry (18) go back to the camera
            // page; a repeat request while it is shown does nothing.
            16, 18 -> EventBus.getDefault().post(PageEvent(Screen.CAMERA, true))
            27 -> (target as DialogFragment).dismiss()
            // The mirror panel's apply keeps the flips its toggles already applied and closes it.
            23 -> (target as Fragment).parentFragmentManager.popBackStack()
        }
    }
}
