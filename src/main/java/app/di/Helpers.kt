/*
 * Gathers small stateless helpers that other code calls instead of repeating the same few steps.
 * Several turn a 1-based integer code into the name of an enum-like constant. Others join strings
 * or fill StringBuilders, some run a Kotlin null check on a value before a string step, and a few
 * pass an error, a log message or a call on to other objects. The helpers do not depend on one
 * another, so any of them can be called in any order. Helpers is abstract, so they are reached
 * through its companion.
 */
package app.di

import android.os.Parcel
import com.google.android.gms.dynamic.IObjectWrapper
import com.inmobi.media.b2_2
import com.inmobi.media.e5_2
import com.inmobi.media.p5_2
import app.ad.b1_2
import app.ad.h1_2
import app.components.v0_2
import kotlin.jvm.internal.Intrinsics
import org.json.JSONException

abstract class Helpers {
    companion object {
        /**
         * Unknown codes, including 0, give the string "null" rather than throwing. For example, 2
         * gives DROP_OLDEST.
         */
        @JvmStatic
        fun bufferOverflowName(value: Int): String = when (value) {
            1 -> "SUSPEND"
            2 -> "DROP_OLDEST"
            3 -> "DROP_LATEST"
            else -> "null"
        }

        /**
         * Codes 1 to 8 are named, so 6 gives TOP. Any other code gives "null".
         */
        @JvmStatic
        fun dependencyTypeName(value: Int): String = when (value) {
            1 -> "UNKNOWN"
            2 -> "HORIZONTAL_DIMENSION"
            3 -> "VERTICAL_DIMENSION"
            4 -> "LEFT"
            5 -> "RIGHT"
            6 -> "TOP"
            7 -> "BOTTOM"
            8 -> "BASELINE"
            else -> "null"
        }

        /**
         * Codes 1 to 3 count as not final, and 4 and 5 as final.
         */
        @JvmStatic
        fun isFinalState(value: Int): Boolean = when (value) {
            // Any code outside 1 to 5, such as 0 or 6, reaches the else branch and throws
            // NullPointerException instead of returning.
            1, 2, 3 -> false
            4 -> true
            5 -> true
            else -> throw NullPointerException()
        }

        /**
         * Moves value from a range that starts at origin to one that starts at offset. For
         * example, value 5, origin 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
         */
        @JvmStatic
        fun scaleAndOffset(value: Float, origin: Float, scale: Float, offset: Float): Float =
            (value - origin) * scale + offset

        @JvmStatic
        fun lengthMinus(text: String?, expression: String, amount: Int): Int {
            // Throws with expression in the message when text is null, so the !! below never sees
            // null. For example, text "hello" with amount 2 returns 3.
            Intrinsics.checkNotNullExpressionValue(text, expression)
            return text!!.length - amount
        }

        @JvmStatic
        fun readObjectWrapper(parcel: Parcel): IObjectWrapper? {
            val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
            // The parcel is recycled right after its binder is read, so callers must not use it
            // afterwards.
            parcel.recycle()
            return wrapper
        }

        @JvmStatic
        fun createWithText(value: Int, text: String): v0_2 {
            // Sets the text through x after construction and returns that same object.
            val result = v0_2(value)
            result.x(text)
            return result
        }

        /**
         * end and extra are added to form the exclusive end index. For example, end 3, extra 2 and
         * start 1 on "abcdefg" give subSequence(1, 5) = "bcde".
         */
        @JvmStatic
        fun subSequenceString(end: Int, extra: Int, text: String, start: Int): String =
            text.subSequence(start, end + extra).toString()

        @JvmStatic
        fun messageWithSuffix(value: String?, expression: String, error: Exception, suffix: String?): String {
            // value is only null-checked. The result is the exception message followed by suffix,
            // and a null message or suffix shows up as the text "null".
            Intrinsics.checkNotNullExpressionValue(value, expression)
            return error.message + suffix
        }

        @JvmStatic
        fun concat(first: String, second: String, third: String): String = first + second + third

        /**
         * Appends the boolean as "true" or "false", then text. It returns the builder's whole
         * content, not just the appended part.
         */
        @JvmStatic
        fun appendBooleanAndString(builder: StringBuilder, flag: Boolean, text: String): String {
            builder.append(flag)
            builder.append(text)
            return builder.toString()
        }

        @JvmStatic
        fun builderStartingWith(text: String): StringBuilder = StringBuilder().append(text)

        /**
         * For example, builderWithLong("id=", 42, ";") returns a builder holding "id=42;" that is
         * still open for appends.
         */
        @JvmStatic
        fun builderWithLong(prefix: String, number: Long, suffix: String): StringBuilder =
            StringBuilder(prefix).append(number).append(suffix)

        @JvmStatic
        fun newBuilderAfterCheck(value: String?, expression: String, text: String): StringBuilder {
            // value is only null-checked. The new builder starts with text alone.
            Intrinsics.checkNotNullExpressionValue(value, expression)
            return StringBuilder(text)
        }

        /**
         * DoubleCheck.provider memoizes the first successful result, so later get() calls on the
         * returned provider reuse that object instead of running the ServiceProvider branch again.
         */
        @JvmStatic
        fun cachedProvider(component: AppComponent, providerId: Int): javax.inject.Provider<Any> =
            dagger.internal.DoubleCheck.provider(ServiceProvider(component, providerId))

        @JvmStatic
        fun checkParameterPresent(present: Int, name: String) {
            // present works as a flag. Zero means the parameter was missing and throws an
            // exception naming it, while any non-zero value returns normally.
            if (present == 0) {
                val exception = NullPointerException("Parameter specified as non-null is null: $name")
                throw exception
            }
        }

        @JvmStatic
        fun applyAndStart(target: b1_2, name: String, flag: Boolean, host: h1_2, request: b1_2) {
            com.bumptech.glide.d_2.l(target, name, flag)
            host.a(request).b()
        }

        @JvmStatic
        fun reportError(error: Exception, listener: p5_2) {
            listener.a(b2_2(error))
        }

        @JvmStatic
        fun logControllerMessage(expression: String, logger: e5_2, message: String) {
            // The tag is checked against null with expression before anything is logged, so a null
            // tag throws and nothing is written.
            val tag = com.inmobi.ads.controllers.a_2.k()
            Intrinsics.checkNotNullExpressionValue(tag, expression)
            logger.b(tag, message)
        }

        @JvmStatic
        fun appendFour(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
            // Appends the four strings in argument order with no separator.
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
        }

        @JvmStatic
        fun reportJsonError(error: JSONException, listener: p5_2) {
            listener.a(b2_2(error))
        }

        @JvmStatic
        fun forwardToController(flag: Boolean, text: String, first: Int, second: Int) {
            z.k_2.g().n().d(flag, text, first, second)
        }

        @JvmStatic
        fun logControllerMessageAlternate(expression: String, logger: e5_2, message: String) {
            // Same steps as logControllerMessage, except the message goes to logger.c instead of
            // logger.b.
            val tag = com.inmobi.ads.controllers.a_2.k()
            Intrinsics.checkNotNullExpressionValue(tag, expression)
            logger.c(tag, message)
        }

        /**
         * Unlike most of the name lookups here, an unknown code throws NullPointerException
         * instead of giving "null". For example, 7 gives CENTER.
         */
        @JvmStatic
        fun anchorTypeName(value: Int): String = when (value) {
            1 -> "NONE"
            2 -> "LEFT"
            3 -> "TOP"
            4 -> "RIGHT"
            5 -> "BOTTOM"
            6 -> "BASELINE"
            7 -> "CENTER"
            8 -> "CENTER_X"
            9 -> "CENTER_Y"
            else -> throw NullPointerException()
        }

        /**
         * For example, 8 gives INFLATING. A code of 0 or anything above 10 gives "null".
         */
        @JvmStatic
        fun inflaterStateName(state: Int): String = when (state) {
            1 -> "HEADER"
            2 -> "HEADER_EXTRA_LEN"
            3 -> "HEADER_EXTRA"
            4 -> "HEADER_NAME"
            5 -> "HEADER_COMMENT"
            6 -> "HEADER_CRC"
            7 -> "INITIALIZE_INFLATER"
            8 -> "INFLATING"
            9 -> "INFLATER_NEEDS_INPUT"
            10 -> "TRAILER"
            else -> "null"
        }

        /**
         * Only codes 1 and 2 are named, here and in the two lookups below. Every other code gives
         * "null".
         */
        @JvmStatic
        fun sectionName(value: Int): String = when (value) {
            1 -> "HEADER"
            2 -> "BODY"
            else -> "null"
        }

        @JvmStatic
        fun transportName(value: Int): String = when (value) {
            1 -> "TLS"
            2 -> "PLAINTEXT"
            else -> "null"
        }

        @JvmStatic
        fun directionName(value: Int): String = when (value) {
            1 -> "INBOUND"
            2 -> "OUTBOUND"
            else -> "null"
        }
    }
}
