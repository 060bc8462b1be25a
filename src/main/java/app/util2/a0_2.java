/*
 * Observer binding whose e() always returns true, so it counts as active regardless of any
 * lifecycle.
 */
package app.util2;

public final class a0_2 extends c0_2 {
    @Override // androidx.lifecycle.c0_2
    public final boolean e() {
        return true;
    }

    public a0_2(d0_2 liveData, i0_2 observer) {
        super(liveData, observer);
    }
}
