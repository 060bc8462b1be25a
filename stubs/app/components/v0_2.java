// Stand-in for an ad SDK (AdColony) value holder under its shrunk name (not served).
package app.components;

public class v0_2 {
    public final int a;
    public String b;

    public v0_2(int value) {
        this.a = value;
    }

    public void x(String text) {
        this.b = text;
    }
}
