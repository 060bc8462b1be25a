// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: an attributes builder.
package ej;

public class a_2 {
    public final c_2 attributes = new c_2();

    public a_2(c_2 base) {
        attributes.values.putAll(base.values);
    }

    public void c(e_2 key, Object value) {
        attributes.values.put(key, value);
    }

    public c_2 a() {
        return attributes;
    }
}
