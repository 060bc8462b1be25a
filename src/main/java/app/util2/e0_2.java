/*
 * Wraps an observer for one source and forwards a value only when the source's version g differs
 * from the last one seen, which starts at -1.
 */
package app.util2;

public final class e0_2 implements i0_2 {
    public final d0_2 b;
    public final i0_2 c;
    public int d = -1;

    public e0_2(d0_2 liveData, i0_2 observer) {
        this.b = liveData;
        this.c = observer;
    }

    /**
     * Passes this wrapper to its source's f; f0_2.g() calls this for every source.
     */
    public final void a() {
        this.b.f(this);
    }

    @Override // androidx.lifecycle.i0_2
    public final void onChanged(Object obj) {
        int lastVersion = this.d;
        d0_2 liveData = this.b;
        int version = liveData.g;
        if (lastVersion != version) {
            this.d = version;
            this.c.onChanged(obj);
        }
    }
}
