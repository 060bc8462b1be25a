// Stand-in for the Singular SDK (not served): the SDK instance (SingularInstance). It sends nothing.
package app.session2;

import android.content.Context;

import java.io.IOException;

import ti.c_2;

public class d1_2 {
    public final Context a;
    public final c_2 b;

    public d1_2(Context context, c_2 config) {
        this.a = context;
        this.b = config;
    }

    public static d1_2 a(Context context, c_2 config) throws IOException {
        return new d1_2(context.getApplicationContext(), config);
    }
}
