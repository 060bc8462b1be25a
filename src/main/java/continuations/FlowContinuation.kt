/*
 * then returns the incoming task itself, so the chain resolves to that task's outcome; settings
 * and kind are not read.
 */
package continuations

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import flow.FlowSettings

/** Continues a sign-in flow step with its settings; kind 12 hands the provider lookup on. */
class FlowContinuation(@JvmField val settings: FlowSettings, @JvmField val kind: Int) : Continuation<Any?, Task<Any?>> {
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Task<Any?> = task
}
