// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: an outlier detection balancer.
package nj;

public class o_2 {
    public long i;
    public Object f;
    public ca.x_2 c;

    public static java.util.ArrayList h(ca.x_2 trackers, Integer minimumVolume) {
        java.util.ArrayList list = new java.util.ArrayList();
        for (Object tracker : trackers.c.values()) {
            if (((g_2) tracker).c() >= minimumVolume) {
                list.add(tracker);
            }
        }
        return list;
    }
}
