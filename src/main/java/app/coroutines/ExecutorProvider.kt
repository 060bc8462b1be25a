/*
 * Maps an integer kind to one of four executor qualifiers, looks up the Executor bound to that
 * qualifier in a DependencyLookup and wraps it as an ExecutorDispatcher. The companion holds one
 * shared instance per code, and create simply forwards to createDispatcher.
 */
package app.coroutines

import components.ComponentFactory
import components.QualifiedKey
import deps.DependencyLookup
import dispatch.ExecutorDispatcher
import java.util.concurrent.Executor
import qualifiers.BackgroundQualifier
import qualifiers.BlockingQualifier
import qualifiers.LightweightQualifier
import qualifiers.UiQualifier
import util.MiscUtils

/**
 * Supplies a dispatcher backed by the executor registered under the qualifier chosen by [kind].
 */
class ExecutorProvider(val kind: Int) : ComponentFactory {
    fun createDispatcher(container: DependencyLookup): ExecutorDispatcher {
        // Kind 3 and any code outside 0..2 fall through to the UI qualifier. The lookup result is
        // cast to Executor, so a binding of another type throws ClassCastException.
        return when (kind) {
            BLOCKING_CODE -> MiscUtils.toDispatcher(container.get(QualifiedKey(BlockingQualifier::class.java, Executor::class.java)) as Executor)
            LIGHT_WEIGHT_CODE -> MiscUtils.toDispatcher(container.get(QualifiedKey(LightweightQualifier::class.java, Executor::class.java)) as Executor)
            BG_EXECUTOR_CODE -> MiscUtils.toDispatcher(container.get(QualifiedKey(BackgroundQualifier::class.java, Executor::class.java)) as Executor)
            else -> MiscUtils.toDispatcher(container.get(QualifiedKey(UiQualifier::class.java, Executor::class.java)) as Executor)
        }
    }

    override fun create(container: DependencyLookup): Any? {
        // Every branch calls createDispatcher, so the outcome depends on kind only through that
        // method.
        return when (kind) {
            BLOCKING_CODE -> createDispatcher(container)
            LIGHT_WEIGHT_CODE -> createDispatcher(container)
            BG_EXECUTOR_CODE -> createDispatcher(container)
            else -> createDispatcher(container)
        }
    }

    companion object {
        private val BLOCKING_CODE = 0

        private val LIGHT_WEIGHT_CODE = 1

        private val BG_EXECUTOR_CODE = 2

        private val UI_EXECUTOR_CODE = 3
        val BLOCKING_EXECUTOR = ExecutorProvider(BLOCKING_CODE)
        val LIGHTWEIGHT_EXECUTOR = ExecutorProvider(LIGHT_WEIGHT_CODE)
        val BACKGROUND_EXECUTOR = ExecutorProvider(BG_EXECUTOR_CODE)
        val UI_EXECUTOR = ExecutorProvider(UI_EXECUTOR_CODE)
    }
}
