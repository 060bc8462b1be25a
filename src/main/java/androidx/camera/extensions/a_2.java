/*
 * Lazily creates one shared instance; the lock on a ensures that concurrent first callers all
 * receive the same object.
 */
package androidx.camera.extensions;

import work.Initializer;

public final class a_2 {
    public static final Object a = new Object();
    public static a_2 b;
    public static a_2 a() {
        a_2 instance;
        synchronized (a) {
            instance = b;
            if (instance == null) {
                instance = new a_2();
                new Initializer();
                b = instance;
            }
        }
        return instance;
    }
}
