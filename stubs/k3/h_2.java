// Stand-in for AndroidX WebKit (not served) under its shrunk names.
package k3;

import java.util.concurrent.Callable;

/** Creates the reply proxy peer of a boundary object (kind 0). */
public class h_2 implements Callable<Object> {
    public final Object boundary;
    public final int kind;

    public h_2(Object boundary, int kind) {
        this.boundary = boundary;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return new app.tasks.i_2(boundary);
    }
}
