// Stand-in for grpc-okhttp (io.grpc:grpc-okhttp is not served by the registry), whose internals app.session2.UrlLoaderTask runs: a transport's frame handler.
package jb;

public class t0_2 {
    public final Object a;
    public final jj.i_2 b;

    public t0_2(Object transport, jj.i_2 reader) {
        this.a = transport;
        this.b = reader;
    }
}
