/*
 * Owns one TaskCompletionSource; completing it finishes its task with a null result.
 */
package messaging

import com.google.android.gms.tasks.TaskCompletionSource

/** Completes its task once the work it stands for has finished. */
class TaskCompletionHolder {
    val completion = TaskCompletionSource<Void?>()
}
