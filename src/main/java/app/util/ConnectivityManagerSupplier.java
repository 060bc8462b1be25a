/*
 * Supplies the system ConnectivityManager on demand, so the service lookup happens at each get
 * call rather than at construction.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bumptech.glide.util.GlideSuppliers;

/**
 * Looks up the system ConnectivityManager of the context (memoized by the caller).
 */
public final class ConnectivityManagerSupplier implements GlideSuppliers.GlideSupplier<ConnectivityManager> {
    private final AppHelper owner;
    private final Context context;

    public ConnectivityManagerSupplier(AppHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public ConnectivityManager get() {
        // getSystemService returns Object, hence the cast; it can return null when the service is
        // unavailable.
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
