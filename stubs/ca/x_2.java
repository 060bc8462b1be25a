// gRPC is served (io.grpc:grpc-api/grpc-core, on the class path), but this is OutlierDetectionLoadBalancer's package-private tracker map (grpc-util): c the trackers by address, b() the percentage of them ejected.
package ca;

public class x_2 {
    public final java.util.Map c = new java.util.HashMap();

    public double b() {
        if (c.isEmpty()) {
            return 0;
        }
        int ejected = 0;
        for (Object tracker : c.values()) {
            if (((nj.g_2) tracker).e()) {
                ejected++;
            }
        }
        return 100.0 * ejected / c.size();
    }
}
