// Stand-in for Batch's internal event listener (shrunk name com.batch.android.a1.f_2).
package com.batch.android.a1;

public interface f_2 {
    void a(e_2 event);
}
