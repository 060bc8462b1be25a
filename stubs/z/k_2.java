// Stand-in for an ad SDK's (AdColony) controller singleton under its shrunk name (not served): calls do nothing.
package z;

public class k_2 {
    private static final k_2 INSTANCE = new k_2();

    public static k_2 g() {
        return INSTANCE;
    }

    public k_2 n() {
        return this;
    }

    public void d(boolean flag, String text, int first, int second) {
    }
}
