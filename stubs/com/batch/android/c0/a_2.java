// Stand-in for the Batch push SDK (not served): its in-app message dialog under the shrunk name, whose
// button handlers the merged dialog listeners i_2 (kind 0) and j_2 (kind 0) call. No message is ever
// shown, so there is nothing to handle.
package com.batch.android.c0;

import android.content.DialogInterface;

public class a_2 {
    public static void g0(a_2 dialogHost, DialogInterface dialog, int which) {
    }

    public static void f0(a_2 dialogHost, com.batch.android.e0.b_2 action, DialogInterface dialog, int which) {
    }
}
