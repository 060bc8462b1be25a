/*
 * A mutable holder: the name starts as null and the parameter list starts empty.
 */
package app.events2

/** One event's deprecated parameters, as DeprecatedEventFilter loads them from the app settings. */
class MediaType {
    var eventName: String? = null
    var deprecatedParams: List<String> = ArrayList()
}
