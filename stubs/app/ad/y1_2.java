// Stand-in for an ad SDK's (AdColony) internals under their shrunk names (not served): the network never launches, so nothing is loaded or shown.
package app.ad;

/**
 * The controller manager: h.b the storage path, w/x the controller url and sha1, y the launch
 * status, t the last launch response, F whether a controller is loaded, b the request queue, W the
 * count of pending tasks.
 */
public class y1_2 {
    public final Storage h = new Storage();
    public String w = "";
    public String x = "";
    public String y = "";
    public b1_2 t;
    public boolean F;
    public final Queue b = new Queue();
    public int W;

    public static class Storage {
        public Object b = "";
    }

    public static class Queue {
        public void b(f3_2 request) {
        }
    }

    public void b() {
    }

    public void d() {
    }

    public void i(b1_2 response) {
    }

    public void j() {
    }

    public void l() {
    }
}
