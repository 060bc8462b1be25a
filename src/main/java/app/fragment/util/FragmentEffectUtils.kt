/*
 * Stateless helpers for fragment view changes: string builders that feed log calls, tables that
 * map small int codes to names, suffixes or byte sizes, bit masks, and applyVisibilityChange,
 * which applies a fragment view's final state to its container. No state is shared between calls;
 * the builder helpers change only the StringBuilder passed in. Unknown codes behave differently
 * per table: the suffix and size tables throw NullPointerException, while the name tables return
 * the text "null".
 */
package app.fragment.util

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.protobuf.CodedOutputStream
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.viewmodel.CreationExtras
import com.applovin.impl.kc_2
import com.applovin.impl.sdk.k_2
import com.applovin.impl.sdk.t_2
import kotlin.reflect.KClass

internal object FragmentEffectUtils {
    fun logMessage(prefix: String, message: String, handler: t_2, tag: String) {
        handler.a(tag, StringBuilder(prefix).append(message).toString())
    }

    fun logDebug(prefix: String, message: String, tag: String) {
        kc_2.d(tag, StringBuilder(prefix).append(message).toString())
    }

    fun logConcatenated(prefix: String, part1: String, part2: String, handler: t_2, tag: String) {
        handler.a(tag, StringBuilder(prefix).append(part1).append(part2).toString())
    }

    /**
     * Appends in argument order to the caller's builder and returns nothing, so (5, "x", 7, "y")
     * adds "5x7y".
     */
    fun appendFields(builder: StringBuilder, v0: Int, label1: String, v1: Int, label2: String) {
        builder.append(v0)
        builder.append(label1)
        builder.append(v1)
        builder.append(label2)
    }

    /**
     * Multiplication runs before the integer division, so truncation comes last: (10, 3, 4, 1)
     * gives 30 / 4 = 7, plus 1 = 8. A zero divisor throws ArithmeticException, and a product past
     * Int range wraps before the division.
     */
    fun scaleAndOffset(value: Int, multiplier: Int, divisor: Int, offset: Int): Int {
        return value * multiplier / divisor + offset
    }

    /**
     * Codes outside 1..3 return the four-letter text "null", not a null reference.
     */
    fun operationStateName(state: Int): String {
        return when (state) {
            1 -> "NONE"
            2 -> "ADDING"
            3 -> "REMOVING"
            else -> "null"
        }
    }

    /**
     * These state numbers are not View's own visibility constants; codes outside 1..4 also return
     * the text "null".
     */
    fun visibilityName(visibility: Int): String {
        return when (visibility) {
            1 -> "REMOVED"
            2 -> "VISIBLE"
            3 -> "GONE"
            4 -> "INVISIBLE"
            else -> "null"
        }
    }

    fun <T : ViewModel> createViewModel(factory: ViewModelProvider.Factory, modelClass: KClass<T>, extras: CreationExtras): T {
        return factory.create(modelClass.java, extras)
    }

    // state: 1 = REMOVED, 2 = VISIBLE, 3 = GONE, 4 = INVISIBLE
    fun applyVisibilityChange(state: Int, container: ViewGroup, view: View) {
        when (state) {
            // Zero throws, but any other code outside 1..4 matches no branch and leaves the view
            // unchanged.
            0 -> throw NullPointerException()
            1 -> {
                // The view is removed from whichever ViewGroup holds it, which need not be
                // container; a view with no ViewGroup parent is left alone.
                val parent = view.parent as? ViewGroup
                if (parent != null) {
                    // Level 2 is Log.VERBOSE, so this message is built only when verbose logging
                    // is on for the FragmentManager tag.
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + parent)
                    }
                    parent.removeView(view)
                }
            }
            2 -> {
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE")
                }
                // The view is added only when it has no ViewGroup parent, so a view already inside
                // another group stays there and addView is not handed an attached view.
                if ((view.parent as? ViewGroup) == null) {
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Adding view " + view + " to Container " + container)
                    }
                    container.addView(view)
                }
                // 0 is View.VISIBLE; it is set after attaching, and also when the view was already
                // attached.
                view.visibility = 0
            }
            3 -> {
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE")
                }
                // 8 is View.GONE.
                view.visibility = 8
            }
            4 -> {
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE")
                }
                view.visibility = 4
            }
        }
    }

    fun combineFlags(flags0: Int, flags1: Int, flags2: Int): Int {
        // Bit 128 is set whatever the inputs: combineFlags(1, 2, 4) returns 135.
        return flags0 or flags1 or flags2 or 128
    }

    fun extractHighFlags(flags: Int): Int {
        // The mask is 384, keeping only bits 7 and 8: 0b111000001 gives 0b110000000.
        return flags and 0b110000000
    }

    /**
     * Returns the masked value, 64 or 0, not a Boolean, so a nonzero result means the bit is set.
     */
    fun hasFlag64(flags: Int): Int {
        return flags and 64
    }

    /**
     * Codes 1 to 6 map to fixed suffixes; any other code throws NullPointerException instead of
     * giving a default.
     */
    fun frameMetricSuffix(metric: Int): String {
        return when (metric) {
            1 -> "_fstec"
            2 -> "_fsntc"
            3 -> "_tsns"
            4 -> "_fr_tot"
            5 -> "_fr_slo"
            6 -> "_fr_fzn"
            else -> throw NullPointerException()
        }
    }

    fun appStartSuffix(metric: Int): String {
        return when (metric) {
            1 -> "_as"
            2 -> "_astui"
            3 -> "_astfd"
            4 -> "_asti"
            5 -> "_fs"
            6 -> "_bs"
            else -> throw NullPointerException()
        }
    }

    /**
     * Codes map to falling powers of 1024: 1 is 1024^4, 2 is 1024^3, 3 is 1024^2, 4 is 1024 and 5
     * is 1; other codes throw.
     */
    fun sizeBytes(code: Int): Long {
        return when (code) {
            1 -> 1099511627776L
            2 -> 1073741824L
            3 -> 1048576L
            4 -> 1024L
            5 -> 1L
            else -> throw NullPointerException()
        }
    }

    /**
     * computeTagSize gives the varint length of codeA as a field number shifted left three bits,
     * so field 15 costs 1 byte and field 16 costs 2.
     */
    fun sumCodes(codeA: Int, codeB: Int, codeC: Int, codeD: Int): Int {
        // Only codeA passes through computeTagSize. The other codes are added unchanged.
        return CodedOutputStream.computeTagSize(codeA) + codeB + codeC + codeD
    }

    fun getExtraParameter(callback: k_2, key: String): Any? {
        return callback.g0().getExtraParameters().get(key)
    }

    /**
     * The caller's builder keeps the appended text, and a missing adapter or layout manager
     * appears as "null".
     */
    fun appendViewClass(view: RecyclerView, builder: StringBuilder): String {
        // RecyclerView's own exception label: the view, its adapter, layout manager and context.
        builder.append(" ").append(view.toString()).append(", adapter:").append(view.adapter)
            .append(", layout:").append(view.layoutManager).append(", context:").append(view.context)
        return builder.toString()
    }

    fun buildStringWithInts(prefix: String, v0: Int, label: String, v1: Int): String {
        return StringBuilder(prefix).append(v0).append(label).append(v1).toString()
    }

    fun buildStringMixed(prefix: String, v0: Int, label: String, other: String): String {
        return StringBuilder(prefix).append(v0).append(label).append(other).toString()
    }

    fun buildStringLong(prefix: String, value: Long): String {
        return StringBuilder(prefix).append(value).toString()
    }

    fun buildStringWithObject(prefix: String, obj: Fragment, suffix: String): String {
        return StringBuilder(prefix).append(obj).append(suffix).toString()
    }

    fun concat2(a: String, b: String): String {
        return StringBuilder(a).append(b).toString()
    }

    fun concat3(a: String, b: String, c: String): String {
        return StringBuilder(a).append(b).append(c).toString()
    }

    fun concat4(a: String, b: String, c: String, d: String): String {
        return StringBuilder(a).append(b).append(c).append(d).toString()
    }

    /**
     * These append helpers change the caller's builder and return all of its contents, not just
     * the new part.
     */
    fun appendLongAndString(builder: StringBuilder, l0: Long, sep: String): String {
        builder.append(l0)
        builder.append(sep)
        return builder.toString()
    }

    fun appendThreeStrings(builder: StringBuilder, a: String, b: String, c: String): String {
        builder.append(a)
        builder.append(b)
        builder.append(c)
        return builder.toString()
    }

    fun appendMapAndChar(builder: StringBuilder, map: Map<*, *>, sep: Char): String {
        builder.append(map)
        builder.append(sep)
        return builder.toString()
    }

    fun appendBooleanAndChar(builder: StringBuilder, flag: Boolean, ch: Char): String {
        builder.append(flag)
        builder.append(ch)
        return builder.toString()
    }

    /**
     * A comma goes before each element after the first, so there is no trailing separator: ["a",
     * "b", "c"] gives "a,b,c", and an empty list gives an empty string.
     */
    fun joinWithComma(parts: List<CharSequence>): String {
        val builder = StringBuilder()
        parts.iterator().let { iter ->
            if (iter.hasNext()) {
                builder.append(iter.next())
                while (iter.hasNext()) {
                    builder.append(",")
                    builder.append(iter.next())
                }
            }
        }
        return builder.toString()
    }

    /**
     * Returns the builder itself, so the caller can keep appending.
     */
    fun buildFiveStrings(a: String, b: String, c: String, d: String, e: String): StringBuilder {
        return StringBuilder(a).append(b).append(c).append(d).append(e)
    }

    /**
     * Any non-null value throws ClassCastException; only null passes.
     */
    fun requireNull(value: Any?) {
        if (value != null) throw ClassCastException()
    }

    fun logDebugWithInt(prefix: String, value: Int, tag: String) {
        kc_2.d(tag, StringBuilder(prefix).append(value).toString())
    }
}
