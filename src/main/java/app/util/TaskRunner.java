/*
 * Plain holder of what the pre-API 24 connectivity monitor needs: the context, the supplier of
 * ConnectivityManager and the ConnectivityCallback to tell about changes. All fields are final and
 * set once in the constructor.
 */
package app.util;

import android.content.Context;

import com.bumptech.glide.util.GlideSuppliers;

/**
 * The connectivity monitor for platforms before API 24 (broadcast based): it keeps the context,
 * the ConnectivityManager supplier and the callback to tell about changes.
 */
public final class TaskRunner {
    public final Context context;
    /**
     * Raw supplier type: get returns Object, which readers cast, as ConnectivityManagerSupplier
     * yields a ConnectivityManager.
     */
    public final GlideSuppliers.GlideSupplier connectivityManager;
    public final ConnectivityCallback callback;

    public TaskRunner(Context context, GlideSuppliers.GlideSupplier connectivityManager, ConnectivityCallback callback) {
        this.context = context;
        this.connectivityManager = connectivityManager;
        this.callback = callback;
    }
}
