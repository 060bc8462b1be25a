package handlers

import android.view.View

/** An action on a view, chosen by [kind]; kind 24 lays the view out again after a screen returns. */
class ViewAction(val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        view.requestLayout()
    }
}
