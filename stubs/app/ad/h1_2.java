// Stand-in for an ad SDK's (AdColony) request host under its shrunk name (not served): nothing is sent.
package app.ad;

public class h1_2 {
    public int target;
    public b1_2 data;
    public String type;

    public h1_2() {
    }

    public h1_2(int target, b1_2 data, String type) {
        this.target = target;
        this.data = data;
        this.type = type;
    }

    public h1_2 a(b1_2 request) {
        return this;
    }

    public void b() {
    }
}
