/*
 * Logs a warning tagged Unreachable with the value's string form, which is "null" for null.
 */
package support

/** Marks code the compiler kept although it cannot run; reports what reached it. */
object Unreachable {
    @JvmStatic
    fun report(value: Any?) {
        android.util.Log.w("Unreachable", "reached with $value")
    }
}
