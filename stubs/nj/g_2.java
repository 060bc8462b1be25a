// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: an address's call tracker.
package nj;

public class g_2 {
    public ze.s_2 b;
    public ze.s_2 c;
    public int e;
    public long d;
    public i_2 a;

    public long c() {
        return 0;
    }

    public void b(long time) {
        d = time;
    }

    public double f() {
        return 1.0;
    }

    public boolean e() {
        return d != 0;
    }

    public void g() {
        d = 0;
    }
}
