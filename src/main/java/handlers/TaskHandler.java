package handlers;

import events.TaskEvent;

/** Handles task events that CallbackRunner delivers. */
public interface TaskHandler {
    void handle(TaskEvent event);
}
