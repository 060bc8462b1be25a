package errors

/** A sign-in error with its code. */
class AuthError(val code: Int, message: String?, cause: Throwable?) : Exception(message, cause)
