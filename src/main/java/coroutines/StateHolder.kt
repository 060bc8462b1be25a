/*
 * A conflated state flow that holds one current value, storing null as NULL_SENTINEL, and serves
 * any number of collectors. Each collector owns one AtomicStateHolder slot. setValue stores the
 * value under the lock and then wakes collectors by updating each slot's state. attach claims a
 * slot, emits the current value whenever it differs from the last one emitted, and suspends on its
 * slot until woken. A slot's state is null when free, NONE when idle, PENDING when an update has
 * not been seen yet, or the collector's continuation while it is suspended. Collectors may skip
 * intermediate values and see only the latest.
 */
package coroutines

import flow.AbstractFlow
import flow.NULL_SENTINEL
import jobs.BaseJob
import jobs.CancellableContinuation
import jobs.Job
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

class StateHolder(value: Any?) : AbstractFlow<AtomicStateHolder>(), Channel, Attachable {
    companion object {
        @JvmField
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(StateHolder::class.java, Any::class.java, "_state")
    }

    /**
     * Because null is mapped to NULL_SENTINEL, the stored state is never null. attach relies on
     * this to use a null lastState as meaning nothing has been emitted yet.
     */
    @Volatile private var _state: Any? = value ?: NULL_SENTINEL

    // Odd while setValue is waking the slots; every update made meanwhile adds 2
    @JvmField var sequence = 0

    val value: Any? get() {
        val v = stateUpdater.get(this)
        return if (v === NULL_SENTINEL) null else v
    }

    fun setValue(value: Any?) {
        val v = if (value == null) NULL_SENTINEL else value
        var curSequence: Int
        var curSlots: Array<AtomicStateHolder?>?
        synchronized(this) {
            /* Dont emit when the value is the same, and also dont increment sequence */
            if (stateUpdater.get(this) == v) return
            stateUpdater.set(this, v)
            curSequence = sequence
            // An even sequence means no call is waking slots right now.
            if (curSequence and 1 != 0) {
                // another call is already waking the slots and will notice the new sequence
                sequence = curSequence + 2
                return
            }
            // Becoming odd makes this call the waker; for example, 4 becomes 5.
            curSequence++
            sequence = curSequence
            curSlots = slots
        }
        while (true) {
            curSlots?.let {
                for (slot in it) {
                    // A null entry is a slot position that was never created.
                    if (slot == null) continue
                    // resume a waiting collector, or mark an idle slot as pending
                    while (true) {
                        // A null state means the slot is free, with no collector to wake.
                        val state = AtomicStateHolder.stateUpdater.get(slot) ?: break
                        if (state === PENDING) break
                        if (state === NONE) {
                            if (AtomicStateHolder.stateUpdater.compareAndSet(slot, state, PENDING)) break
                        } else {
                            // Swapping the continuation out for NONE before resuming ensures only
                            // one setValue call resumes it.
                            if (AtomicStateHolder.stateUpdater.compareAndSet(slot, state, NONE)) {
                                (state as CancellableContinuation<Unit>).resume(Unit)
                                break
                            }
                        }
                    }
                }
            }
            synchronized(this) {
                // If nobody bumped the sequence, the waker finishes. For example, 5 becomes 6. If
                // a concurrent update raised it to 7, this call re-reads slots and sequence and
                // wakes every slot again with the newer value.
                if (sequence == curSequence) {
                    sequence = curSequence + 1
                    return
                }
                curSlots = slots
                curSequence = sequence
            }
        }
    }

    override suspend fun emit(value: Any?) {
        setValue(value)
    }

    override suspend fun attach(emitter: Emitter) {
        // Slots are claimed under the lock so that two attaches never take the same slot.
        val slot = synchronized(this) {
            var slots = this.slots
            if (slots == null) {
                slots = arrayOfNulls(2)
                this.slots = slots
            } else if (slotCount >= slots.size) {
                slots = slots.copyOf(2 * slots.size)
                this.slots = slots
            }

            var index = nextIndex
            var slot: AtomicStateHolder
            while (true) {
                slot = slots[index] ?: AtomicStateHolder().also {
                    slots[index] = it
                }

                // The index advances before the free check, so nextIndex ends just past the
                // claimed slot. The next search starts there.
                if (++index >= slots.size) index = 0
                if (AtomicStateHolder.stateUpdater.get(slot) == null) {
                    break
                }
            }

            // NONE marks the slot as claimed and idle.
            AtomicStateHolder.stateUpdater.set(slot, NONE)
            nextIndex = index
            slotCount++ // increment amount of active slots

            slot
        }

        try {
            val job = coroutineContext[Job]
            var lastState: Any? = null
            while (true) {
                val state = stateUpdater.get(this)
                // Cancellation is checked on every round, including right after a wake.
                if (job != null && !job.isActive) {
                    throw (job as BaseJob).getCancellationException()
                }
                if (lastState == null || lastState != state) {
                    val v = if (state === NULL_SENTINEL) null else state
                    emitter.emit(v)
                    lastState = state
                }

                // suspend until setValue marks the slot as pending, unless it already has
                val slotState = AtomicStateHolder.stateUpdater.getAndSet(slot, NONE)!!
                // A PENDING state means an update arrived after the last read, so the loop runs
                // again without suspending.
                if (slotState !== PENDING) {
                    suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
                        val cont = CancellableContinuation<Unit>(1, com.bumptech.glide.d_2.D(uCont))
                        cont.initCancellability()
                        // Installing the continuation only succeeds if the slot is still NONE;
                        // otherwise setValue has already marked it.
                        if (!AtomicStateHolder.stateUpdater.compareAndSet(slot, NONE, cont)) {
                            // the slot became pending in the meantime
                            cont.resume(Unit)
                        }
                        cont.getResult()
                    }
                }
            }
        } finally {
            // The slot is released on any exit, including cancellation or a failing emitter, so a
            // later attach can reuse it.
            freeSlot(slot)
        }
    }
}
