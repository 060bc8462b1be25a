/*
 * Opens the suggestion list of an address field when the field gains focus.
 */
package apptentive.com.android.feedback.survey.viewmodel

import android.view.View
import android.widget.AutoCompleteTextView

/**
 * Focus listener chosen by kind. Kinds 3 and 4 (a sticker's and the text editor's address field):
 * gaining focus opens the field's suggestions.
 */
class c_2(private val owner: Any, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Requires an AutoCompleteTextView with an adapter; losing focus, or any other kind, does
        // nothing.
        if ((kind == 3 || kind == 4) && hasFocus && view is AutoCompleteTextView && view.adapter != null) {
            view.showDropDown()
        }
    }
}
