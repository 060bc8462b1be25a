/*
 * Captures a handler and event so handling can happen later, when run is called.
 */
package tasks;

import events.TaskEvent;

import handlers.TaskHandler;

// Runnable that passes an event to its handler.
public final class CallbackRunner implements Runnable {
	public final int which;
	public final TaskHandler handler;
	public final TaskEvent event;
	public CallbackRunner(TaskHandler handler, TaskEvent event, int which) {
		this.which = which;
		this.handler = handler;
		this.event = event;
	}
	
	@Override
	public void run() {
		// Every value of which, including 0, makes the same handle call.
		switch(which) {
			case 0:
				handler.handle(event);
				break;
			default:
				handler.handle(event);
		}
	}
}
