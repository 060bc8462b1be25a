/*
 * Base class for the work items that TaskQueue stores. TaskQueue reads taskContext.taskMode to
 * tell blocking tasks apart.
 */
package app.dispatch2;

import tasks.TaskContext;

public abstract class QueuedTask implements Runnable {
    public long submissionTime;
    public TaskContext taskContext;

    public QueuedTask(long submissionTime, TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }
}
