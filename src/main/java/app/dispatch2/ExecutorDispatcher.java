/*
 * Provides one shared ExecutorDispatcher instance, and every behaviour comes from
 * DelayedViewRunnable.
 */
package app.dispatch2;

import app.collections.DelayedViewRunnable;

public final class ExecutorDispatcher extends DelayedViewRunnable {
    public static final ExecutorDispatcher instance = new ExecutorDispatcher();
}
