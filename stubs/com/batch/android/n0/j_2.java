// Stand-in for Batch's internal inbox fetcher (shrunk name com.batch.android.n0.j_2): nothing is fetched.
package com.batch.android.n0;

import android.content.Context;

import java.util.List;

public class j_2 {
    /** A message arrived for the fetch started with context and list. */
    public static void n(j_2 fetcher, Context context, List<?> list, com.batch.android.f.b0_2 message) {
    }
}
