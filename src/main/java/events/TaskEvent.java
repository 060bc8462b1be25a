package events;

/** An event handed to a TaskHandler. */
public class TaskEvent {
}
