package concurrent;

import java.util.concurrent.Executor;

/**
 * Runs callbacks on the executor chosen by their owner.
 */
public interface TaskExecutor extends Executor {
}
