/*
 * Declares an abstract lifecycle base whose pause, resume and reset hooks default to no-ops, so
 * subclasses must implement only onStart and onStop. Its companion adds a null-first comparison
 * helper and a factory that attaches a next step to a new StepIterator.
 */
package app.coroutines

import iteration.StepIterator
import kotlin.jvm.functions.Function2
import lifecycle.PauseResumeObserver

abstract class BaseLifecycle : PauseResumeObserver {

    open fun getTag(): String? = null

    open fun getDescription(): String? = null

    open fun isReady(): Boolean = false

    abstract fun onStart()

    abstract fun onStop()

    override fun onPause() {
    }

    override fun onResume() {
    }

    open fun onReset() {

    }

    companion object {

        /**
         * Compares two values, ordering null before any non-null value.
         */
        @JvmStatic
        fun <T : Comparable<T>> compareNullable(first: T?, second: T?): Int {
            // The identity check also covers both arguments being null, so compareNullable(null,
            // null) returns 0 before either null test runs.
            if (first === second) return 0
            if (first == null) return -1
            if (second == null) return 1
            return first.compareTo(second)
        }

        /**
         * Creates a [StepIterator] whose next step is driven by [block].
         */
        @JvmStatic
        fun buildIterator(block: Function2<*, *, *>): StepIterator {
            val iterator = StepIterator()
            iterator.nextStep = com.bumptech.glide.d_2.w(iterator, iterator, block)
            return iterator
        }
    }

}
