// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: an asynchronous sink.
package hj;

public class c_2 {
    public void a(okio.Sink sink, java.net.Socket socket) {
    }
}
