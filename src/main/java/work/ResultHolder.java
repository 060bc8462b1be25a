/*
 * A two-slot holder whose methods serve many unrelated callback and helper roles. Each method
 * casts first and second to the types that role needs, so an instance must be built with matching
 * contents. One role forwards media source load and DRM events, remapping window indices and
 * period ids through findPair before posting tasks to the event handler. Other roles encode
 * MediaType entries through the kind-15 stream pair, track per-key lock counts with the
 * default-kind map and pool, shrink window insets across a pager's children, and wrap a messenger
 * binder.
 */
package work;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.cardview.widget.CardView;

import ad.LockPool;

import billing.BillingReceiver;

import bitmap.BitmapHolder;

import cache.LockEntry;

import callbacks.SimpleCallback;

import com.applovin.impl.vw;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.cloudmessaging.zze;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.components.ErrorLog;

import constructors.InstanceConstructor;

import crashreport.ReportController;

import dispatch.IndexedRunnable;

import drm.DrmEventListener;

import events.EventBatch;

import font.ActivityModule;

import handlers.StickerEditorCompanion;

import loading.HeaderParser;
import loading.Options;
import loading.OrientationReader;
import loading.ResourceEncoder;

import location.LocationClickListener;

import maps.MediaStoreHelper;

import media.DrmEventTask;
import media.EventCompanion;
import media.LoadEventTask;
import media.MediaDataEventTask;
import media.MediaSourceHolder;
import media.MediaSourceList;

import metadata.MediaType;

import pool.BitmapPool;
import pool.ContextMenuClickListener;

import resource.CoroutineScope;

import settings.AppSettings;

import source.CameraFragment;
import source.LoadEventInfo;
import source.MediaLoadData;
import source.PeriodId;

import state.TaskContext;

import app.task.ObfuscatedRunnable;

import util.ByteBufferUtil;
import util.MultiClassKey;

import viewcompat.InsetsBuilderImpl;
import viewcompat.OverlayHost;
import viewcompat.ViewCompatHelper;
import viewcompat.WindowInsetsAppliedHolder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ResultHolder implements OverlayHost, OrientationReader, ResourceEncoder, CameraFragment, DrmEventListener, InstanceConstructor, SuccessContinuation, SimpleCallback {
    /**
     * Holds a different object in each role. A method that casts it to the wrong type throws
     * ClassCastException.
     */
    public Object first;
    public Object second;

    public ResultHolder() {
    }

    public ResultHolder(Object second) {
        this.second = second;
    }

    public ResultHolder(int kind) {
        // Kind 8 pairs an AtomicReference with the MediaStoreHelper that putCacheEntry locks on.
        // Kind 12 holds an empty string and a list. Kind 15 pairs a 512-byte-initial output buffer
        // with a DataOutputStream writing into it, for encode(MediaType). Kinds 11 and 14 leave
        // both slots null. Every other kind gets the HashMap and LockPool that releaseLock relies
        // on.
        switch (kind) {
            case 8:
                this.first = new AtomicReference();
                this.second = new MediaStoreHelper();
                break;
            case 11:
                break;
            case 12:
                this.first = "";
                this.second = new ArrayList();
                break;
            case 14:
                break;
            case 15:
                this.first = new ByteArrayOutputStream(512);
                this.second = new DataOutputStream((ByteArrayOutputStream) this.first);
                break;
            default:
                this.first = new HashMap();
                this.second = new LockPool(5);
                break;
        }
    }

    public ResultHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Arguments arrive as second, then first, and are stored in those slots.
     */
    public ResultHolder(Object second, Object first, int kind) {
        this.second = second;
        this.first = first;
    }

    public ResultHolder(IBinder binder) throws RemoteException {
        // Exactly one slot is set on success. An IMessenger binder fills first with a Messenger,
        // and an IMessengerCompat binder fills second with a zze wrapper. Any other descriptor,
        // including null, is logged and raises RemoteException. Each check tries reference
        // equality before equals.
        String interfaceDescriptor = binder.getInterfaceDescriptor();
        if (interfaceDescriptor == "android.os.IMessenger"
                || (interfaceDescriptor != null && interfaceDescriptor.equals("android.os.IMessenger"))) {
            this.first = new Messenger(binder);
            this.second = null;
            return;
        }
        if (interfaceDescriptor != "com.google.android.gms.iid.IMessengerCompat" && (interfaceDescriptor == null
                || !interfaceDescriptor.equals("com.google.android.gms.iid.IMessengerCompat"))) {
            Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(interfaceDescriptor)));
            throw new RemoteException();
        }
        this.second = new zze(binder);
        this.first = null;
    }

    /**
     * Resetting first makes each call return only this entry's bytes. The layout is scheme, a 0
     * byte, value (null written as empty), a 0 byte, the 8-byte duration, the 8-byte id, then the
     * raw data. writeBytes keeps only the low 8 bits of each char. For example, scheme "ab" with a
     * null value and 3 data bytes encodes to 2+1+0+1+8+8+3 = 23 bytes.
     */
    public final byte[] encode(MediaType mediaType) {
        ((ByteArrayOutputStream) this.first).reset();
        try {
            ((DataOutputStream) this.second).writeBytes(mediaType.scheme);
            ((DataOutputStream) this.second).writeByte(0);
            String value = mediaType.value;
            ((DataOutputStream) this.second).writeBytes(value != null ? value : "");
            ((DataOutputStream) this.second).writeByte(0);
            ((DataOutputStream) this.second).writeLong(mediaType.duration);
            ((DataOutputStream) this.second).writeLong(mediaType.id);
            ((DataOutputStream) this.second).write(mediaType.data);
            ((DataOutputStream) this.second).flush();
            return ((ByteArrayOutputStream) this.first).toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final WindowInsetsAppliedHolder onApplyWindowInsets(View view, WindowInsetsAppliedHolder insets) {
        WindowInsetsAppliedHolder applied = ViewCompatHelper.onApplyWindowInsets(view, insets);
        if (applied.impl.isConsumed()) {
            return applied;
        }
        Rect rect = (Rect) this.first;
        rect.left = applied.getLeft();
        rect.top = applied.getTop();
        rect.right = applied.getRight();
        rect.bottom = applied.getBottom();
        androidx.viewpager.widget.l_2 pager = (androidx.viewpager.widget.l_2) this.second;
        int childCount = pager.getChildCount();
        for (int index = 0; index < childCount; index++) {
            WindowInsetsAppliedHolder childInsets = ViewCompatHelper.dispatchApplyWindowInsets(pager.getChildAt(index), applied);
            rect.left = Math.min(childInsets.getLeft(), rect.left);
            rect.top = Math.min(childInsets.getTop(), rect.top);
            rect.right = Math.min(childInsets.getRight(), rect.right);
            rect.bottom = Math.min(childInsets.getBottom(), rect.bottom);
        }
        ErrorLog builder = new ErrorLog(applied);
        ((InsetsBuilderImpl) builder.impl).setSystemWindowInsets(ActivityModule.of(rect.left, rect.top, rect.right, rect.bottom));
        return builder.build();
    }

    @Override
    public final void onLoadCanceled(int windowIndex, PeriodId periodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair pair = findPair(windowIndex, periodId);
        if (pair != null) {
            ((StickerEditorCompanion) ((MediaSourceList) this.second).eventHandler).post(new LoadEventTask(this, pair, loadEventInfo, mediaLoadData, 2));
        }
    }

    @Override
    public final void onDrmKeysRemoved(int windowIndex, PeriodId periodId) {
        Pair pair = findPair(windowIndex, periodId);
        if (pair != null) {
            ((StickerEditorCompanion) ((MediaSourceList) this.second).eventHandler).post(new DrmEventTask(this, pair, 2));
        }
    }

    @Override
    public final Object construct() {
        throw new com.google.gson.r_2((String) this.first);
    }

    @Override
    public final void onLoadCompleted(int windowIndex, PeriodId periodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair pair = findPair(windowIndex, periodId);
        if (pair != null) {
            ((StickerEditorCompanion) ((MediaSourceList) this.second).eventHandler).post(new LoadEventTask(this, pair, loadEventInfo, mediaLoadData, 1));
        }
    }

    @Override
    public final int getOrientation(HeaderParser parser) throws IOException {
        try {
            return parser.getOrientation((ByteBuffer) this.first, (ContextMenuClickListener) this.second);
        } finally {
            ByteBufferUtil.rewind((ByteBuffer) this.first);
        }
    }

    @Override
    public final int getEncodeStrategy(Options options) {
        return ((ResourceEncoder) this.second).getEncodeStrategy(options);
    }

    /**
     * Maps a child source's coordinates into the combined list. A null periodId yields the offset
     * window index with a null id. Otherwise the id must match an entry in mediaPeriodIds by
     * sequenceNumber, and its period uid is replaced by Pair(holder uid, old uid). If nothing
     * matches, the method returns null and the callers drop the event. For example,
     * firstWindowIndex 3 and windowIndex 1 give window 4.
     */
    public final Pair findPair(int windowIndex, PeriodId periodId) {
        PeriodId childPeriodId = null;
        if (periodId != null) {
            MediaSourceHolder holder = (MediaSourceHolder) this.first;
            int index = 0;
            while (true) {
                if (index >= holder.mediaPeriodIds.size()) {
                    break;
                }
                if (((PeriodId) holder.mediaPeriodIds.get(index)).sequenceNumber != periodId.sequenceNumber) {
                    index++;
                } else {
                    Object uid = holder.uid;
                    int marker = EventCompanion.MARKER;
                    childPeriodId = periodId.withPeriodUid(Pair.create(uid, periodId.periodUid));
                    break;
                }
            }
            if (childPeriodId == null) {
                return null;
            }
        }
        return Pair.create(Integer.valueOf(windowIndex + ((MediaSourceHolder) this.first).firstWindowIndex), childPeriodId);
    }

    public final boolean isEnabled() {
        boolean enabled;
        // Reads the flag under the listener's own lock, so the read is ordered with writers that
        // hold the same lock.
        synchronized (((LocationClickListener) this.second).lock) {
            enabled = ((LocationClickListener) this.second).enabled;
        }
        return enabled;
    }

    @Override
    public final void onDrmKeysLoaded(int windowIndex, PeriodId periodId) {
        Pair pair = findPair(windowIndex, periodId);
        if (pair != null) {
            ((StickerEditorCompanion) ((MediaSourceList) this.second).eventHandler).post(new DrmEventTask(this, pair, 0));
        }
    }

    @Override
    public final void onDrmSessionReleased(int windowIndex, PeriodId periodId) {
        Pair pair = findPair(windowIndex, periodId);
        if (pair != null) {
            ((StickerEditorCompanion) ((MediaSourceList) this.second).eventHandler).post(new DrmEventTask(this, pair, 3));
        }
    }

    @Override
    public final boolean encode(Object data, File file, Options options) {
        return ((ResourceEncoder) this.second).encode(new BitmapHolder(((BitmapDrawable) ((CoroutineScope) data).get()).getBitmap(), (BitmapPool) this.first), file, options);
    }

    @Override
    public final void onDrmSessionManagerError(int windowIndex, PeriodId periodId, Exception exception) {
        Pair pair = findPair(windowIndex, periodId);
        if (pair != null) {
            ((StickerEditorCompanion) ((MediaSourceList) this.second).eventHandler).post(new ObfuscatedRunnable(12, this, pair, exception));
        }
    }

    @Override
    public final void onDownstreamFormatChanged(int windowIndex, PeriodId periodId, MediaLoadData mediaLoadData) {
        Pair pair = findPair(windowIndex, periodId);
        if (pair != null) {
            ((StickerEditorCompanion) ((MediaSourceList) this.second).eventHandler).post(new MediaDataEventTask(this, pair, mediaLoadData, 1));
        }
    }

    @Override
    public final void onUpstreamDiscarded(int windowIndex, PeriodId periodId, MediaLoadData mediaLoadData) {
        Pair pair = findPair(windowIndex, periodId);
        if (pair != null) {
            ((StickerEditorCompanion) ((MediaSourceList) this.second).eventHandler).post(new MediaDataEventTask(this, pair, mediaLoadData, 0));
        }
    }

    @Override
    public final Task then(Object result) {
        if (((AppSettings) result) == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return Tasks.forResult(null);
        }
        ReportController.prepare((ReportController) ((EventBatch) ((TaskContext) this.second).delegate).target);
        ((ReportController) ((EventBatch) ((TaskContext) this.second).delegate).target).reportSender.sendReports(null, (Executor) this.first);
        ((ReportController) ((EventBatch) ((TaskContext) this.second).delegate).target).reportsHandled.trySetResult(null);
        return Tasks.forResult(null);
    }

    @Override
    public final void onDrmSessionAcquired(int windowIndex, PeriodId periodId, int state) {
        Pair pair = findPair(windowIndex, periodId);
        if (pair != null) {
            ((StickerEditorCompanion) ((MediaSourceList) this.second).eventHandler).post(new IndexedRunnable(this, pair, state, 5));
        }
    }

    @Override
    public final void onLoadStarted(int windowIndex, PeriodId periodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair pair = findPair(windowIndex, periodId);
        if (pair != null) {
            ((StickerEditorCompanion) ((MediaSourceList) this.second).eventHandler).post(new LoadEventTask(this, pair, loadEventInfo, mediaLoadData, 0));
        }
    }

    @Override
    public final void onDrmKeysRestored(int windowIndex, PeriodId periodId) {
        Pair pair = findPair(windowIndex, periodId);
        if (pair != null) {
            ((StickerEditorCompanion) ((MediaSourceList) this.second).eventHandler).post(new DrmEventTask(this, pair, 1));
        }
    }

    @Override
    public final void invoke() {
    }

    @Override
    public final void onLoadError(int windowIndex, PeriodId periodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        Pair pair = findPair(windowIndex, periodId);
        if (pair != null) {
            ((StickerEditorCompanion) ((MediaSourceList) this.second).eventHandler).post(new vw(this, pair, loadEventInfo, mediaLoadData, error, wasCanceled, 1));
        }
    }

    public final void putCacheEntry(Class firstClass, Class secondClass, Class thirdClass, List list) {
        // The entry is keyed by all three classes together, and the write holds the helper's
        // monitor.
        synchronized (((MediaStoreHelper) this.second)) {
            ((MediaStoreHelper) this.second).put(new MultiClassKey(firstClass, secondClass, thirdClass), list);
        }
    }

    public final void reportSignalFailure() {
        // Builds an error with code 100, logs its b text under the adapter tag, and reports it to
        // the SignalCallbacks held in first.
        AdError error = AdColonyMediationAdapter.createSdkError(100, "Failed to get signals from AdColony.");
        Log.e(AdColonyMediationAdapter.TAG, error.b);
        ((SignalCallbacks) this.first).onFailure(error);
    }

    public final void unregisterReceiver() {
        BillingReceiver receiver = (BillingReceiver) this.second;
        Context context = (Context) this.first;
        // The registered flag guards the unregister call, and clearing it means a repeated call
        // only logs. Context.unregisterReceiver throws for a receiver that is not registered.
        if (receiver.registered) {
            context.unregisterReceiver((BillingReceiver) receiver.owner.receiver);
            receiver.registered = false;
        } else {
            zzb.zzj("BillingBroadcastManager", "Receiver is not registered.");
        }
    }

    public final void applyPadding(int left, int top, int right, int bottom) {
        ((CardView) this.second).f.set(left, top, right, bottom);
        CardView cardView = (CardView) this.second;
        CardView.a(cardView, left + cardView.d.left, top + cardView.d.top, right + cardView.d.right, bottom + cardView.d.bottom);
    }

    public final void releaseLock(String safeKey) {
        // Decrements the key's holder count under this object's monitor and throws if the key is
        // not held. At zero, the entry leaves the map, is checked to be the same entry, and is
        // offered back to the pool. For example, a count of 2 drops to 1 and the entry stays in
        // the map. The lock itself is unlocked only after the monitor is released, even when the
        // entry has just gone back to the pool.
        LockEntry entry;
        synchronized (this) {
            Object found = ((Map) this.first).get(safeKey);
            PermissionUtils.checkNotNull(found);
            entry = (LockEntry) found;
            int holders = entry.interestedThreads;
            if (holders < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + entry.interestedThreads);
            }
            int remaining = holders - 1;
            entry.interestedThreads = remaining;
            if (remaining == 0) {
                LockEntry removed = (LockEntry) ((Map) this.first).remove(safeKey);
                if (!removed.equals(entry)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + entry + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
                ((LockPool) this.second).offer(removed);
            }
        }
        entry.lock.unlock();
    }
}
