/*
 * Submitted callables run on a fixed pool while their futures are kept; awaitAll waits on them in
 * order and then shuts down the pool, so later submits throw RejectedExecutionException.
 */
package components;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Runs callables on up to threads threads; awaitAll gives their results in submit order. */
public class TaskGroup {
    private final ExecutorService executor;
    public final List<Future<?>> pending = new ArrayList<>();

    public TaskGroup(int threads) {
        this.executor = Executors.newFixedThreadPool(threads);
    }

    public void submit(Callable<?> task) {
        pending.add(executor.submit(task));
    }

    /** The results of every submitted task; a failed task gives no result. */
    public List<Object> awaitAll() {
        List<Object> results = new ArrayList<>();
        for (Future<?> future : pending) {
            try {
                // get blocks for each task in turn, so results keep submit order; e.g. A, B, C
                // with B failing give the results of A and C.
                results.add(future.get());
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and returns the results gathered so far.
                Thread.currentThread().interrupt();
                break;
            } catch (ExecutionException e) {
                // that part is left out
            }
        }
        executor.shutdown();
        return results;
    }
}
