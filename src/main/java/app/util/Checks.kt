package app.util

/** Checks of the generated component code: a provided value must not be null. */
object Checks {
    @JvmStatic
    fun <T> requireProvided(value: T?): T =
        value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

    @JvmStatic
    fun <T> checkNonNullProvisionValue(value: T?): T = requireProvided(value)
}
