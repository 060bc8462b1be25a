package guards

/** Argument checks and lenient message formatting for the collection helpers. */
object Checks {
    @JvmStatic
    fun checkNonNegative(value: Int, name: String): Int {
        if (value < 0) {
            throw IllegalArgumentException("$name cannot be negative but was: $value")
        }
        return value
    }

    /**
     * Replaces each "%s" in template with the next argument; arguments left over are appended in
     * square brackets, so a bad template never throws.
     */
    @JvmStatic
    fun format(template: String?, vararg args: Any?): String {
        val text = template.toString()
        val builder = StringBuilder(text.length + 16 * args.size)
        var start = 0
        var i = 0
        while (i < args.size) {
            val placeholder = text.indexOf("%s", start)
            if (placeholder == -1) break
            builder.append(text, start, placeholder).append(args[i++])
            start = placeholder + 2
        }
        builder.append(text, start, text.length)
        if (i < args.size) {
            builder.append(" [").append(args[i++])
            while (i < args.size) builder.append(", ").append(args[i++])
            builder.append(']')
        }
        return builder.toString()
    }
}
