// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: a synchronization context (SynchronizationContext).
package ej;

public class d2_2 {
    public void execute(Runnable task) {
        task.run();
    }
}
