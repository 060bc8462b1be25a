/*
 * Returns the same date-time pattern for every key; the key is ignored.
 */
package app.weather2

object TimePattern : (String) -> String {

    override fun invoke(key: String): String {
        return "H:m yyyy-M-d"
    }
}
