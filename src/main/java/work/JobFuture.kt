package work

import androidx.work.impl.utils.futures.SettableFuture

/** A job seen as a future: underlying completes, fails or is cancelled when the job ends. */
class JobFuture(val underlying: SettableFuture<Any?>)
