// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: a subchannel of a channel.
package gj;

public class b3_2 {
    public k3_2 b;
}
