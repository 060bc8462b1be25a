/*
 * Saved-state provider for owner b; both kind branches return u0_2.a(owner), so the kind does not
 * change the result.
 */
package app.util2;

import android.os.Bundle;

import y2.c_2;

public final class t0_2 implements c_2 {
    public final int a;
    public final u0_2 b;

    public t0_2(u0_2 owner, int kind) {
        this.a = kind;
        this.b = owner;
    }

    @Override // y2.c_2
    public final Bundle a() {
        switch (this.a) {
            case 0:
                return u0_2.a(this.b);
            default:
                return u0_2.a(this.b);
            }
        }
}
