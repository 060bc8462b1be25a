/*
 * An AlertDialog builder with a params object whose property setters apply straight to the
 * builder. Setting params.message or params.cancelable both records the value and calls the
 * matching builder method, so reading a param returns what was last applied. With the default
 * theme id of 0, AppCompat takes the alert dialog theme from the context.
 */
package app.components

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * The app's alert dialog builder (AppCompat's AlertDialog.Builder). params exposes the builder's
 * context and lets callers set the message and cancelable flag as fields.
 */
open class DialogBuilder @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    AlertDialog.Builder(context, themeResId) {

    /**
     * Created with this builder, so it always drives this same builder.
     */
    @JvmField
    val params = Params(this)

    class Params(private val builder: DialogBuilder) {
        val context: Context get() = builder.context

        var message: CharSequence? = null
            set(value) {
                field = value
                builder.setMessage(value)
            }

        /** Checked state of each row of a multi-choice list, or null. */
        var checkedItems: BooleanArray? = null

        var cancelable: Boolean = true
            set(value) {
                field = value
                builder.setCancelable(value)
            }
    }
}
