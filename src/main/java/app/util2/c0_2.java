/*
 * Base for observer bindings. It holds the live data f, the wrapped observer b, an active flag c
 * and a version d that starts at -1. Its b() keeps the live data's active-observer count in step
 * with the flag, while subclasses decide activity through e().
 */
package app.util2;

public abstract class c0_2 {
    public boolean c;
    public final d0_2 f;
    public final i0_2 b;
    public int d;

    public c0_2(d0_2 liveData, i0_2 observer) {
        this.f = liveData;
        this.d = -1;
        this.b = observer;
    }

    public final void b(boolean newActive) {
        if (newActive == this.c) {
            return;
        }
        this.c = newActive;
        int i = newActive ? 1 : -1;
        d0_2 liveData = this.f;
        // The count gets +1 when becoming active and -1 when not; for example, a count going from
        // 0 to 1 triggers liveData.g() once.
        int activeCount = liveData.c;
        liveData.c = i + activeCount;
        // Flag d on the live data keeps nested calls from dispatching. The outermost call loops,
        // re-reading the count after each g() or h() because they may change it, and stops once it
        // is stable.
        if (!liveData.d) {
            liveData.d = true;
            while (true) {
                try {
                    int newActiveCount = liveData.c;
                    if (activeCount != newActiveCount) {
                        boolean becameActive = activeCount == 0 && newActiveCount > 0;
                        boolean becameInactive = activeCount > 0 && newActiveCount == 0;
                        if (becameActive) {
                            liveData.g();
                        } else if (becameInactive) {
                            liveData.h();
                        }
                        activeCount = newActiveCount;
                    } else {
                        break;
                    }
                } catch (Throwable throwable) {
                    // Clears the guard before rethrowing so later calls can dispatch again.
                    liveData.d = false;
                    throw throwable;
                }
            }
            liveData.d = false;
        }
        // Only a binding that is now active is handed to liveData.c.
        if (this.c) {
            liveData.c(this);
        }
    }

    public void c() {
    }

    public boolean d(v_2 owner) {
        return false;
    }

    public abstract boolean e();
}
