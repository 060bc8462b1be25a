/*
 * Keeps analytics instances by name; lookup serves only "firebase" and "singular" and throws
 * IllegalAccessException for every other name, null included.
 */
package app.analytics

class AnalyticsRegistry {

    val analytics = LinkedHashMap<String, Analytics>()

    fun getAnalytics(name: String?): Analytics? {

        return when (name) {
            "firebase" -> analytics["firebase"]
            "singular" -> analytics["singular"]
            else -> throw IllegalAccessException("unknown analytics name $name")
        }
    }
}
