// gRPC is served (io.grpc:grpc-api/grpc-core, on the class path), but app.session2.UrlLoaderTask reads fields of an older OutlierDetectionLoadBalancer (a TimeProvider f, the tracker map c, the detection time i) that the served grpc-util (1.81.0 and later, Ticker-based, private fields) doesn't have; h lists the trackers with at least the given inactive call volume.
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
