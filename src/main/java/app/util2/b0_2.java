/*
 * Observer binding tied to lifecycle owner g. Its activity follows the owner's state checked
 * against STARTED, and it re-evaluates that in a() on each lifecycle event.
 */
package app.util2;

public final class b0_2 extends c0_2 implements t_2 {
    public final d0_2 h;
    public final v_2 g;

    public b0_2(d0_2 liveData, v_2 owner, i0_2 observer) {
        super(liveData, observer);
        this.h = liveData;
        this.g = owner;
    }

    @Override // androidx.lifecycle.t_2
    public final void a(v_2 source, m_2 event) {
        v_2 owner = this.g;
        n_2 currentState = ((x_2) owner.getLifecycle()).d;
        // Once the owner is destroyed, the observer is handed to the live data's j and no
        // active-state update is made.
        if (currentState == n_2.DESTROYED) {
            this.h.j(this.b);
            return;
        }
        n_2 previousState = null;
        // The loop repeats while the state changed during b(), so the final active flag matches
        // the latest state.
        while (previousState != currentState) {
            b(e());
            previousState = currentState;
            currentState = ((x_2) owner.getLifecycle()).d;
        }
    }

    @Override // androidx.lifecycle.c0_2
    public final void c() {
        this.g.getLifecycle().b(this);
    }

    @Override // androidx.lifecycle.c0_2
    public final boolean d(v_2 owner) {
        return this.g == owner;
    }

    @Override // androidx.lifecycle.c0_2
    public final boolean e() {
        return ((x_2) this.g.getLifecycle()).d.a(n_2.STARTED);
    }
}
