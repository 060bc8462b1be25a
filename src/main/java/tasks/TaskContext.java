package tasks;

/** The context a queued task runs in; tasks only hand it on and print it. */
public class TaskContext {
}
