package tasks;

/** The context a queued task runs in; tasks only hand it on and print it. */
public class TaskContext {
    /** 1 for a blocking task, 0 otherwise. */
    public int taskMode;
}
