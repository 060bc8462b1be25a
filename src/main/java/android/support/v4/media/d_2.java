/*
 * Multi-purpose holder whose int a records which constructor built it, with eight untyped slots b
 * to i whose meaning depends on that role. Kind 2 keeps a per-type cache of media source factory
 * suppliers, which e() fills on demand. Kind 3 loads styles and a paint from the material calendar
 * theme style. Kind 6 holds seven component providers plus a cached result built from them. The
 * accessors a(), b() and d() read slots c, b and d as store, persistence and sync engine, and fail
 * with the given message while the slot is still null.
 */
package android.support.v4.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import androidx.constraintlayout.widget.ConstraintLayout;


import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;
import com.google.common.base.Supplier;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

import descriptor.DescriptorResult;

import di.ComponentProvider;
import di.MediaType;

import factory.ClassSupplier;

import inject.CachedProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import mobi.cylerix.gpstimecamera.R;

import persistence.Persistence;

import source.LocationClickListener;

import store.ActionType;

import style.Companion;

import sync.SyncEngine;

import util.ViewFinder;

import kotlin.jvm.internal.Intrinsics;

public class d_2 {
    // Selects which of the constructors' roles this instance plays.
    public int a;
    /**
     * Generic slots that each accessor casts to the type its role expects, so reading a non-null
     * slot under the wrong kind can fail with a ClassCastException.
     */
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
    public Object i;
    public final ActionType a() {
        ActionType localStore = (ActionType) this.c;
        Intrinsics.checkNotNull(localStore, "localStore not initialized yet");
        return localStore;
    }

    public final Persistence b() {
        Persistence persistence = (Persistence) this.b;
        Intrinsics.checkNotNull(persistence, "persistence not initialized yet");
        return persistence;
    }

    public final ConstraintLayout c() {
        // Both branches return slot b, so the result is the same for every kind.
        switch (this.a) {
            case 8:
                return (ConstraintLayout) this.b;
            default:
                return (ConstraintLayout) this.b;
            }
        }

    public final SyncEngine d() {
        SyncEngine syncEngine = (SyncEngine) this.d;
        Intrinsics.checkNotNull(syncEngine, "syncEngine not initialized yet");
        return syncEngine;
    }

    public final Supplier<MediaSource.Factory> e(int type) {
        // Slot c must hold a Map, as the kind-2 constructor sets up. Checking containsKey rather
        // than null lets a cached null answer the lookup too.
        if (((Map) this.c).containsKey(type)) {
            return (Supplier<MediaSource.Factory>) ((Map) this.c).get(type);
        }
        // Slot f is read as the data source factory handed to the suppliers that take one; the
        // RTSP branch takes none.
        DataSource.Factory callback = (DataSource.Factory) this.f;
        Supplier<MediaSource.Factory> supplier;
        // For example, the first e(2) builds an HLS supplier, stores it under 2 and adds 2 to slot
        // d; a second e(2) returns that same instance from the map without rebuilding.
        switch (type) {
            case 0:
                supplier = new LocationClickListener(DashMediaSource.Factory.class.asSubclass(MediaSource.Factory.class), callback, 0);
                break;
            case 1:
                supplier = new LocationClickListener(SsMediaSource.Factory.class.asSubclass(MediaSource.Factory.class), callback, 1);
                break;
            case 2:
                supplier = new LocationClickListener(HlsMediaSource.Factory.class.asSubclass(MediaSource.Factory.class), callback, 2);
                break;
            case 3:
                supplier = new ClassSupplier(RtspMediaSource.Factory.class.asSubclass(MediaSource.Factory.class), 1);
                break;
            case 4:
                // Type 4 passes this holder itself instead of a factory class.
                supplier = new LocationClickListener(this, callback, 3);
                break;
            default:
                supplier = null;
                break;
        }
        // Unknown types are cached as null as well, so they are not looked up again.
        ((Map) this.c).put(type, supplier);
        // Slot d collects only the types that produced a supplier, so a call such as e(7) caches
        // null but leaves the set unchanged.
        if (supplier != null) {
            ((Set) this.d).add(type);
        }
        return supplier;
    }

    public d_2(int kind) {
        this.a = kind;
    }

    /**
     * The second argument is ignored; only the kind is stored.
     */
    public d_2(int kind, int unused) {
        this.a = kind;
    }

    /**
     * Stores the eight values into b through i in argument order.
     */
    public d_2(Object b, Object c, Object d, Object e, Object f, Object g, Object h, Object i, int kind) {
        this.a = kind;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    /**
     * Kind-2 setup: b keeps the extractors factory, while c starts as the empty supplier cache and
     * d as the empty set of types that e() fills.
     */
    public d_2(ExtractorsFactory mediaInput) {
        this.a = 2;
        this.b = mediaInput;
        this.c = new HashMap();
        this.d = new HashSet();
        this.e = new HashMap();
    }

    /**
     * Kind 3 reads the material calendar style. The indices refer to positions in
     * R.styleable.MaterialCalendar. A missing attribute gives resource id 0.
     */
    public d_2(Context context) {
        this.a = 3;
        // Resolves the calendar style from the theme and reads the MaterialCalendar attributes
        // against it.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(MaterialAttributes.resolveTypedValueOrThrow(context, R.attr.materialCalendarStyle,
                MaterialCalendar.class.getCanonicalName()).data, R.styleable.MaterialCalendar);
        // Each style slot is built from one attribute index: b from 3, h from 1, c from 2, d from
        // 4, e from 8, f from 7 and g from 9; a missing one passes id 0 to Companion.create.
        this.b = Companion.create(context, obtainStyledAttributes.getResourceId(3, 0));
        this.h = Companion.create(context, obtainStyledAttributes.getResourceId(1, 0));
        this.c = Companion.create(context, obtainStyledAttributes.getResourceId(2, 0));
        this.d = Companion.create(context, obtainStyledAttributes.getResourceId(4, 0));
        // Only the default color of this list is kept, as the color of the paint in slot i.
        ColorStateList colors = ViewFinder.getColorStateList(context, obtainStyledAttributes, 6);
        this.e = Companion.create(context, obtainStyledAttributes.getResourceId(8, 0));
        this.f = Companion.create(context, obtainStyledAttributes.getResourceId(7, 0));
        this.g = Companion.create(context, obtainStyledAttributes.getResourceId(9, 0));
        Paint paint = new Paint();
        this.i = paint;
        paint.setColor(colors.getDefaultColor());
        // Recycling comes after every read, because the TypedArray must not be used once released.
        obtainStyledAttributes.recycle();
    }

    public d_2(MediaType component) {
        // Kind 6: seven providers for ids 0 to 6 share one component and fill b to h, then i wraps
        // a result built from them in slot order b, c, d, e, f, g, h.
        this.a = 6;
        ComponentProvider provider1 = new ComponentProvider(component, 1);
        this.b = provider1;
        ComponentProvider provider3 = new ComponentProvider(component, 3);
        this.c = provider3;
        ComponentProvider provider2 = new ComponentProvider(component, 2);
        this.d = provider2;
        ComponentProvider provider6 = new ComponentProvider(component, 6);
        this.e = provider6;
        ComponentProvider provider4 = new ComponentProvider(component, 4);
        this.f = provider4;
        ComponentProvider provider0 = new ComponentProvider(component, 0);
        this.g = provider0;
        ComponentProvider provider5 = new ComponentProvider(component, 5);
        this.h = provider5;
        this.i = CachedProvider.wrap(new DescriptorResult(provider1, provider3, provider2, provider6, provider4, provider0, provider5));
    }

    public d_2(MediaType component, int unused) {
        // The int is ignored, so the result matches the one-argument constructor.
        this(component);
        this.a = 6;
    }
}
