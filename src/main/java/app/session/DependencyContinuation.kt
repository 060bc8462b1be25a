/*
 * Holds what a suspended DependencyResolver.resolve call needs in order to continue: the map and
 * iterator it was walking, the current mutex and partial results. On resumption, invokeSuspend
 * stores the delivered result, flags stateBits and re-enters resolve with this same object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.session

import app.sync.Mutex
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DependencyContinuation(
    val resolver: DependencyResolver,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    /**
     * mapState and iteratorState keep the traversal position across suspension points.
     */
    var mapState: Map<*, *>? = null

    var iteratorState: Iterator<*>? = null

    var owner: DependencyResolver.Companion? = null
    var mutex: Mutex? = null
    var dependencies: Map<*, *>? = null
    var result: Any? = null
    var invokeResult: Result<Any?>? = null

    /**
     * Resume label; the sign bit marks a call coming back through [invokeSuspend].
     */
    var stateBits: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        invokeResult = result
        stateBits = stateBits or Integer.MIN_VALUE
        return resolver.resolve(this)
    }
}
