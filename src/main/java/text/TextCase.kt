package text

import java.util.function.Function

/** Case changes applied to texts before they are shown. */
enum class TextCase(val transform: Function<String, String>) {
    /** "text editor" becomes "Text editor"; the rest of the text is left as it is. */
    FIRST_CHAR_UPPER_CASE(Function { text -> text.replaceFirstChar { it.titlecase() } }),
}
