// Stand-in for grpc-okhttp (io.grpc:grpc-okhttp is not served by the registry), whose internals app.session2.UrlLoaderTask runs: an asynchronous sink, which a() connects to the socket's sink.
package hj;

public class c_2 {
    public okio.Sink sink;
    public java.net.Socket socket;

    public void a(okio.Sink sink, java.net.Socket socket) {
        this.sink = sink;
        this.socket = socket;
    }
}
