/*
 * A read-write contract for the session's date and coordinates. It has flags telling whether each
 * came from the user, plus a clear operation.
 */
package app.filters

import java.util.Date

/** Date and place of the current shooting session, either from the device or set by the user. */
interface SessionStore {
    fun getSessionDate(): Date
    fun getSessionLatitude(): Double
    fun getSessionLongitude(): Double
    fun isDateFromUser(): Boolean
    fun isLocationFromUser(): Boolean
    fun clearSession()
    fun setSessionDate(date: Date)
    fun setSessionLocation(latitude: Double, longitude: Double)
}
