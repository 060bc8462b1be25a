/*
 * Static checks and a lenient message formatter, exposed to Java through @JvmStatic. The provision
 * checks turn a null into a NullPointerException with a fixed message, the others throw bare
 * exceptions, and format never throws when placeholders and arguments do not match.
 */
package app.util

/** Checks of the generated component code and of the collection helpers. */
object Checks {
    /**
     * Returns value itself when it is not null, so the call can wrap a return expression.
     */
    @JvmStatic
    fun <T> requireProvided(value: T?): T =
        value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

    /**
     * Same check and message as requireProvided.
     */
    @JvmStatic
    fun <T> checkNonNullProvisionValue(value: T?): T = requireProvided(value)

    /** A value that must be there: null throws NullPointerException. */
    @JvmStatic
    fun verify(value: Any?) {
        if (value == null) {
            throw NullPointerException()
        }
    }

    /** An argument condition: false throws IllegalArgumentException. */
    @JvmStatic
    fun require(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    /** A count that must not be negative; returns it unchanged. */
    @JvmStatic
    fun checkNonNegative(value: Int, name: String?): Int {
        if (value < 0) {
            throw IllegalArgumentException("$name cannot be negative but was: $value")
        }
        return value
    }

    /**
     * Fills each "%s" of template with the next argument; arguments left over are appended in
     * square brackets, so no argument is lost and a bad template never throws.
     */
    @JvmStatic
    fun format(template: String?, vararg args: Any?): String {
        // A null template becomes the text "null"; null arguments likewise print as "null".
        val text = template.toString()
        // Presizes for the template plus about 16 characters per argument.
        val builder = StringBuilder(text.length + 16 * args.size)
        var start = 0
        var i = 0
        while (i < args.size) {
            // Searching from start skips placeholders already filled and any text an argument
            // inserted.
            val at = text.indexOf("%s", start)
            // With fewer placeholders than arguments, the loop stops here and the rest are
            // appended below.
            if (at == -1) break
            builder.append(text, start, at).append(args[i++].toString())
            start = at + 2
        }
        builder.append(text, start, text.length)
        // Example: "a %s b %s" with 1, 2, 3 gives "a 1 b 2 [3]"; with only 1 it gives "a 1 b %s",
        // leaving the unfilled placeholder as text.
        if (i < args.size) {
            builder.append(" [").append(args[i++].toString())
            while (i < args.size) {
                builder.append(", ").append(args[i++].toString())
            }
            builder.append(']')
        }
        return builder.toString()
    }
}
