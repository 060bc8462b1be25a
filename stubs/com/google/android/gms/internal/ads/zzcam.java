// Stand-in for Google Mobile Ads internals (not served): signal generation is off, so no ad request is ever built.
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.RemoteException;

/** The client callback for query info: zzb on error, zzc with the query info. */
public interface zzcam {
    void zzb(String error) throws RemoteException;

    void zzc(String queryInfo, String request, Bundle extras) throws RemoteException;
}
