// Stand-in for an ad SDK (AdColony) value holder under its shrunk name (not served): a message
// builder whose text accumulates in c (a StringBuilder); also wraps a web message port.
package app.components;

import java.lang.reflect.InvocationHandler;

public class v0_2 {
    public final int a;
    public String b;
    public Object c = new StringBuilder();
    public InvocationHandler port;

    public v0_2(int value) {
        this.a = value;
    }

    /** Wraps a web message port handed over by the WebView. */
    public v0_2(InvocationHandler port) {
        this.a = 0;
        this.port = port;
    }

    public void x(String text) {
        this.b = text;
        ((StringBuilder) c).append(text);
    }
}
