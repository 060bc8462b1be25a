/*
 * Turns a Task's completion into the resumption of one coroutine, which can be resumed only once.
 */
package listeners

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes a coroutine with a Task's outcome (kind 1: await). A failure resumes with the
 * exception, a cancellation cancels the continuation.
 */
class ContinuationCompleteListener(@JvmField val continuation: Continuation<Any?>, @JvmField val kind: Int) :
    OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        when {
            // The exception is checked first, so a failed task never reaches the cancelled or
            // result branches.
            exception != null -> continuation.resumeWithException(exception)
            // A cancellable continuation is cancelled directly; any other gets a
            // CancellationException, so the waiting coroutine still leaves its suspension.
            task.isCanceled -> (continuation as? CancellableContinuation<*>)?.cancel(null)
                ?: continuation.resumeWithException(java.util.concurrent.CancellationException("Task $task was cancelled normally."))
            else -> continuation.resume(task.result)
        }
    }
}
