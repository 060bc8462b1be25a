/*
 * Fixed language codes; SupportedLanguages holds the very same set instance, so both always agree.
 */
package languages

/** Languages the app is translated into (R.array.entry_values_language, less "system default"). */
object AppLanguages {
    @JvmField
    val codes: Set<String> = setOf("en", "de", "es", "fr")
}

/** Languages of the app's other texts; the same translations. */
object SupportedLanguages {
    @JvmField
    val codes: Set<String> = AppLanguages.codes
}
