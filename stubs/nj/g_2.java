// gRPC is served (io.grpc:grpc-api/grpc-core, on the class path), but this is OutlierDetectionLoadBalancer's package-private EndpointTracker (grpc-util): b the active and c the inactive call counter, a the config, d the ejection time, e the ejection multiplier.
package nj;

public class g_2 {
    public ze.s_2 b = new ze.s_2();
    public ze.s_2 c = new ze.s_2();
    public int e;
    public long d;
    public i_2 a;

    /** The inactive counter's calls, successes plus failures. */
    public long c() {
        return ((java.util.concurrent.atomic.AtomicLong) c.b).get() + ((java.util.concurrent.atomic.AtomicLong) c.c).get();
    }

    /**
     * Unlike grpc-util's tracker, this marks no subchannels ejected; only d and e change.
     */
    public void b(long time) {
        d = time;
        e++;
    }

    /** The inactive counter's successes over its calls. */
    public double f() {
        return ((double) ((java.util.concurrent.atomic.AtomicLong) c.b).get()) / c();
    }

    public boolean e() {
        return d != 0;
    }

    public void g() {
        d = 0;
    }
}
