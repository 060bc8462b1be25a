/*
 * Callable meant to run on a worker thread; it polls one MessageProvider part every 50 ms until
 * the part is ready or the deadline passes.
 */
package app.ad;

import java.util.concurrent.Callable;

/**
 * Waits up to timeoutMillis for one part of a provider (0 primary, 1 secondary) and gives it,
 * or an empty message when it does not become ready in time.
 */
public class TimedLoad implements Callable<JsonMessage> {
    public final MessageProvider provider;
    public final long timeoutMillis;
    public final int part;

    public TimedLoad(MessageProvider provider, long timeoutMillis, int part) {
        this.provider = provider;
        this.timeoutMillis = timeoutMillis;
        this.part = part;
    }

    @Override
    public JsonMessage call() throws InterruptedException {
        // Any part value other than 0 selects secondary.
        MessageProvider.Part target = part == 0 ? provider.primary : provider.secondary;
        long end = System.currentTimeMillis() + timeoutMillis;
        // With a timeout of 120, the checks fall at about 0, 50 and 100 ms and the loop ends near
        // 150. A timeout of 0 or less never sleeps, and an interrupt ends the wait with
        // InterruptedException.
        while (!target.ready && System.currentTimeMillis() < end) {
            Thread.sleep(50L);
        }
        return target.ready ? new JsonMessage(target.json) : new JsonMessage(new JsonObjectWrapper());
    }
}
