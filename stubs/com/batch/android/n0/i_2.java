// Stand-in for Batch's internal event dispatcher (shrunk name com.batch.android.n0.i_2): events go nowhere.
package com.batch.android.n0;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public class i_2 {
    /** An event for a listener registered under kind; the flag tells whether it was already handled. */
    public static void l(int kind, AtomicBoolean flag, com.batch.android.a1.e_2 event) {
        flag.set(true);
    }

    /** An event answering the request sent by dispatcher. */
    public static void m(i_2 dispatcher, com.batch.android.u0.h_2 request, Context context, com.batch.android.a1.e_2 event) {
    }
}
