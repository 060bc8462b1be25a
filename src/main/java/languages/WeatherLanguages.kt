/*
 * Shares the AppLanguages set object, so a language added there becomes a weather language too.
 */
package languages

/**
 * Languages weather descriptions can be shown in. The texts come from the app's own strings, so these
 * are the app's translations; other device languages fall back to "en".
 */
object WeatherLanguages {
    @JvmField
    val codes: Set<String> = AppLanguages.codes
}
