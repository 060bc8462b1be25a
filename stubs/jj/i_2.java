// Stand-in for grpc-okhttp (io.grpc:grpc-okhttp is not served by the registry), whose internals app.session2.UrlLoaderTask runs: an HTTP/2 frame reader.
package jj;

public class i_2 {
    public final okio.BufferedSource a;

    public i_2(okio.BufferedSource source) {
        this.a = source;
    }
}
