// Stand-in for grpc-okhttp (io.grpc:grpc-okhttp is not served by the registry), whose internals app.session2.UrlLoaderTask runs: the closed source a transport reads before it connects.
package hj;

public class m_2 implements okio.Source {
    @Override
    public long read(okio.Buffer sink, long byteCount) {
        return -1;
    }

    @Override
    public okio.Timeout timeout() {
        return okio.Timeout.NONE;
    }

    @Override
    public void close() {
    }
}
