// Stand-in for a Batch internal request payload (shrunk name com.batch.android.u0.h_2).
package com.batch.android.u0;

public class h_2 {
}
