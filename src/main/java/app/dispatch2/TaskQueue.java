/*
 * Fixed ring buffer of 128 slots for QueuedTask objects, indexed by producer and consumer counters
 * that only grow and are masked with 127. tryAdd writes at the producer counter, pollFirst claims
 * the oldest slot by advancing the consumer counter, and pollWithBlocking empties one chosen slot
 * only when its task mode matches. A separate counter tracks how many buffered tasks have taskMode
 * 1, and each path that adds or removes such a task updates it.
 */
package app.dispatch2;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.Volatile;

public final class TaskQueue {

    @Volatile
    private volatile int blockingTasksInBuffer;

    @Volatile
    private volatile int consumerIndex;

    @Volatile
    private volatile Object lastScheduledTask;

    @Volatile
    private volatile int producerIndex;
    /**
     * The size must stay 128 because every index is masked with 127.
     */
    public final AtomicReferenceArray buffer = new AtomicReferenceArray(128);
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(TaskQueue.class, Object.class, "lastScheduledTask");
    public static final AtomicIntegerFieldUpdater producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "producerIndex");
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "consumerIndex");
    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "blockingTasksInBuffer");

    public final QueuedTask pollWithBlocking(int i, boolean blocking) {
        while (true) {
            AtomicReferenceArray atomicReferenceArray = this.buffer;
            // For example, i = 130 maps to slot 2. This method never moves consumerIndex, so
            // pollFirst later skips the slot it empties.
            int index = i & 127;
            QueuedTask queuedTask = (QueuedTask) atomicReferenceArray.get(index);
            if (queuedTask == null) {
                return null;
            }
            // Leaves the slot alone when it holds a blocking task but non-blocking was asked for,
            // or the other way round.
            if ((queuedTask.taskContext.taskMode == 1) != blocking) {
                return null;
            }
            if (atomicReferenceArray.compareAndSet(index, queuedTask, null)) {
                if (blocking) {
                    blockingTasksInBufferUpdater.decrementAndGet(this);
                }
                return queuedTask;
            }
            // The CAS lost. If another thread already changed the slot, give up; if the same task
            // is still there, retry.
            if (atomicReferenceArray.get(index) != queuedTask) {
                return null;
            }
        }
    }

    public final QueuedTask tryAdd(QueuedTask queuedTask) {
        AtomicIntegerFieldUpdater producerUpdater = producerIndexUpdater;
        // The counters wrap as ints, but their difference still counts the used slots. For
        // example, producer 200 and consumer 73 leave 127 slots in use, which is treated as full.
        int producer = producerUpdater.get(this);
        AtomicIntegerFieldUpdater consumerUpdater = consumerIndexUpdater;
        int consumer = consumerUpdater.get(this);
        boolean blocking = true;
        // The buffer is full, so the caller keeps the task
        if (producer - consumer == 127) {
            return queuedTask;
        }
        if (queuedTask.taskContext.taskMode != 1) {
            blocking = false;
        }
        if (blocking) {
            blockingTasksInBufferUpdater.incrementAndGet(this);
        }
        int index = producerUpdater.get(this) & 127;
        // A consumer may have advanced consumerIndex without yet clearing this slot, so this waits
        // until the slot is null before writing.
        while (this.buffer.get(index) != null) {
            Thread.yield();
        }
        // The slot is written before the producer counter is bumped, so a consumer that sees the
        // new count also finds the task in place.
        this.buffer.lazySet(index, queuedTask);
        producerUpdater.incrementAndGet(this);
        // Null means the task was accepted. A non-null result is the same task handed back because
        // the queue was full.
        return null;
    }

    public final QueuedTask pollFirst() {
        while (true) {
            AtomicIntegerFieldUpdater consumerUpdater = consumerIndexUpdater;
            int consumer = consumerUpdater.get(this);
            // Equal counters mean the queue is empty.
            if (consumer - producerIndexUpdater.get(this) == 0) {
                return null;
            }
            int index = consumer & 127;
            // Winning this CAS claims the slot for this thread alone.
            if (consumerUpdater.compareAndSet(this, consumer, consumer + 1)) {
                QueuedTask queuedTask = (QueuedTask) this.buffer.getAndSet(index, null);
                // The slot was already emptied, for example by pollWithBlocking. The counter has
                // moved past it, so the loop tries the next slot.
                if (queuedTask == null) {
                    continue;
                }
                if (queuedTask.taskContext.taskMode == 1) {
                    blockingTasksInBufferUpdater.decrementAndGet(this);
                }
                return queuedTask;
            }
        }
    }
}
