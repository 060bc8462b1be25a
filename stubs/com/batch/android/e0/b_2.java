// Stand-in for the Batch push SDK (not served): an in-app message button action under the shrunk name.
package com.batch.android.e0;

public class b_2 {
}
