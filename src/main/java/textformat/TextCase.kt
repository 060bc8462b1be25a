package textformat

import java.util.function.Function

/**
 * Case changes applied to text before it is shown (month headers, toolbar titles, resizing text
 * views). formatter maps the text to its changed form.
 */
enum class TextCase(@JvmField val formatter: Function<String, String>) {
    /** Raises only the first character: "january 2024" becomes "January 2024". */
    FIRST_CHAR_UPPER_CASE(Function { text ->
        if (text.isEmpty()) text else text.substring(0, 1).uppercase() + text.substring(1)
    }),
}
