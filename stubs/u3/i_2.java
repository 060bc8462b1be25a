// Stand-in for a shrinker-merged holder (shrunk name u3.i_2): four slots whose use depends on kind; kind 5 is the client-metrics builder (a window, b log-source list, c global metrics, d namespace).
package u3;

import java.util.ArrayList;

public class i_2 {
    public final int kind;
    public Object a;
    public Object b;
    public Object c;
    public Object d;

    public i_2(int kind) {
        this.kind = kind;
        if (kind == 5) {
            b = new ArrayList<>();
        }
    }

    public i_2(Object a, Object b, Object c) {
        this.kind = 0;
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
