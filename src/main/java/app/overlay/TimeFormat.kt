/*
 * Each constant only carries a pattern; TIME_12H uses a 12-hour clock with an AM/PM marker, and
 * the other patterns that show a time use a 24-hour clock.
 */
package app.overlay

/** Date/time sticker formats, each a [java.text.SimpleDateFormat] pattern. */
enum class TimeFormat(val pattern: String) {
    FULL("dd MMM yyyy HH:mm"),
    DATE("dd MMM yyyy"),
    TIME("HH:mm"),
    TIME_12H("hh:mm a"),
    NUMERIC("dd.MM.yyyy HH:mm"),
    ISO("yyyy-MM-dd HH:mm:ss")
}
