/*
 * Results are built only through the two factories: success keeps error null, failure keeps value
 * null, and isSuccess tells them apart even when a successful value is null.
 */
package resources

/** A result that is either a value ([success]) or an error ([failure]). */
class Resource<T> private constructor(val value: T?, val error: Any?, val isSuccess: Boolean) {
    companion object {
        @JvmStatic
        fun <T> success(value: T?): Resource<T> = Resource(value, null, true)

        @JvmStatic
        fun failure(error: Any?): Resource<Nothing> = Resource(null, error, false)
    }
}
