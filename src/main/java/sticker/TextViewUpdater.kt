/*
 * Sets the wrapped TextView's text to each value it receives; every kind behaves the same, and
 * null passes straight through.
 */
package sticker

import android.widget.TextView

class TextViewUpdater(
    private val view: TextView,
    private val kind: Int
) : Function1<String?, Unit> {
    override fun invoke(newValue: String?) {
        when (kind) {
            0 -> view.text = newValue
            1 -> view.text = newValue
            else -> view.text = newValue
        }
    }
}
