/*
 * Runnable that does one of two jobs, picked by kind: zero resolves the owner's target and
 * executes the result, while any other value gathers message parts from the shared provider and
 * posts them combined as a bridge task.
 */
package app.ad;

import com.bumptech.glide.d_2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import components.TaskGroup;
import app.core.AdController;

public final class PrefetchTask implements Runnable {
    
    public final int kind;
    public final AdMessage owner;
    
    public PrefetchTask(AdMessage fetcher, int which) {
        kind = which;
        owner = fetcher;
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        ( kind != 0
                ? (Runnable) () -> {
                    final var request = AdController.getInstance().getMessageProvider();
                    final var collector = new ArrayList<>(Collections.singletonList(request.initialMessage()));
                    final var loads = new TaskGroup(2);
                    
                    // Parts that are not ready yet are loaded with a timeout
                    if (request.primary.ready) collector.add(request.primaryMessage());
                    else loads.submit(new TimedLoad(request, 2000, 0));
                    if (request.secondary.ready) collector.add(request.secondaryMessage());
                    else loads.submit(new TimedLoad(request, 2000, 1));
                    // Waits only when some load was submitted, and loaded parts land after the
                    // ready ones, so the array holds the initial message first and then parts by
                    // readiness, not always primary before secondary.
                    if (!((List) loads.pending).isEmpty()) collector.addAll((List) loads.awaitAll());
                    
                    final var loaded = d_2.c(collector.toArray(new JsonMessage[0]));
                    // Posts the combined result with code 15 and this task as its source.
                    AdUtils.post(new BridgeMessageTask(15, this, loaded));
                }
                : (Runnable) () -> owner.resolve(owner.target).execute() ) .run();
    }
    
}
