package retrofit2

/**
 * Cancels [call] whenever it is invoked.
 */
class CancelCallback(val call: Call<*>) : Function1<Throwable?, Unit> {
    /**
     * The throwable is ignored; the call is cancelled for any cause, including null.
     */
    override fun invoke(t: Throwable?) {
        call.cancel()
    }
}
