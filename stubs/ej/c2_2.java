// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: a task of a synchronization context.
package ej;

public class c2_2 implements Runnable {
    @Override
    public void run() {
    }
}
