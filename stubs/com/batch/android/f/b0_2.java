// Stand-in for a Batch internal message (shrunk name com.batch.android.f.b0_2) and its listener.
package com.batch.android.f;

public class b0_2 {
    public interface c_2 {
        void a(b0_2 message);
    }
}
