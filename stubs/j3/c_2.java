// Stand-in for AndroidX WebKit (not served) under its shrunk names.
package j3;

import app.components.v0_2;

/** A web message: a string or an array buffer, with the ports it transfers. */
public class c_2 {
    public final String data;
    public final byte[] arrayBuffer;
    public final v0_2[] ports;

    public c_2(String data, v0_2[] ports) {
        this.data = data;
        this.arrayBuffer = null;
        this.ports = ports;
    }

    public c_2(byte[] arrayBuffer, v0_2[] ports) {
        this.data = null;
        this.arrayBuffer = arrayBuffer;
        this.ports = ports;
    }
}
