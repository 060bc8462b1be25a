// Stand-in for Batch's internal event (shrunk name com.batch.android.a1.e_2); carries nothing here.
package com.batch.android.a1;

public class e_2 {
}
