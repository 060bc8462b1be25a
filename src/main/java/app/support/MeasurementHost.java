/*
 * Three accessors identified by return type: zza gives the Context, zzb the Clock and zzj a zzfp.
 */
package app.support;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.measurement.internal.zzfp;

/** What a DelayedPost needs from the measurement service: its context, clock and log. */
public interface MeasurementHost {
    Context zza();

    Clock zzb();

    zzfp zzj();
}
