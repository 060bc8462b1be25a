// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: an OkHttp client transport.
package hj;

public class n_2 {
    public Proxy Q;
    public java.net.InetSocketAddress a;
    public javax.net.SocketFactory A;
    public javax.net.ssl.SSLSocketFactory B;
    public javax.net.ssl.HostnameVerifier C;
    public String b;
    public ej.c_2 u_3;
    public Object g;
    public Object t;
    public final Object k = new Object();
    public Object F;

    public static java.net.Socket h(n_2 transport, java.net.InetSocketAddress target, java.net.InetSocketAddress proxy, String user, String password) throws java.io.IOException {
        return new java.net.Socket(proxy.getAddress(), proxy.getPort());
    }

    public int l() {
        return a.getPort();
    }

    public void t(int streamId, jj.a_2 code, ej.z1_2 status) {
    }

    public void q(Exception failure) {
    }

    /** A proxied address: b the proxy, c the target, d and f the credentials. */
    public static class Proxy {
        public java.net.SocketAddress b;
        public java.net.InetSocketAddress c;
        public String d;
        public String f;
    }
}
