/*
 * Wraps a plain Runnable as a QueuedTask so it can be queued along with a submission time and a
 * context.
 */
package app.dispatch2;

import coroutines.ChildContinuation;

import tasks.TaskContext;

public final class RunnableTask extends QueuedTask {
    public final Runnable block;

    public RunnableTask(Runnable block, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = block;
    }

    @Override
    public final void run() {
        try {
            this.block.run();
        } finally {
            // This step runs whether or not the block throws, and any exception from the block
            // still propagates after it.
            this.taskContext.getClass();
        }
    }

    @Override
    public final String toString() {
        return "Task[" + this.block.getClass().getSimpleName() + '@' + ChildContinuation.hexAddress(this.block) + ", " + this.submissionTime + ", " + this.taskContext + ']';
    }
}
