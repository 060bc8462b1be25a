/*
 * Routes calls from many callback and factory interfaces through one class, with the type code
 * given at construction choosing which branch each method runs. apply, e and fromBundle switch on
 * that code. accept, onResult, createExtractors and release behave the same for every code, and
 * every branch of invoke does the same cast. The code never changes after construction, so it must
 * match the interface method the caller uses, or that method's default branch runs instead. The
 * code-7 branch of e builds a dispatcher with code 12, which would take e's default branch.
 */
package app.dispatch3;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import apptentive.com.android.feedback.messagecenter.view.MessageCenterActivity;

import common.BuildInfo;
import app.util.Checks;
import common.Companion;
import common.RuleCallback;

import core.Failure;
import core.SourceHolder;
import app.media2.TypeSwitchHandler;

import app.crash.CrashTracker;

import errors.DbTimeoutException;

import app.events2.DeprecatedEventFilter;

import extras.NestedConfig;

import extractor.ExtractorsFactory;
import extractor.MediaImportKt;

import factory.ActionType;

import logging.Logger;

import media.BundleCreator;
import media.BundleValue;
import media.GalleryAdapter;
import media.LoopSetting;
import media.MediaConfig;
import media.ParentFragment;
import media.PlaybackSpeed;
import media.RotationEvent;
import media.SaveEvent;
import media.SelectionState;
import media.StickerActionHost;
import media.UriSource;

import metadata.MediaStoreHelper;

import monitor.ActivityModule;
import monitor.UpdateScheduler;

import report.ErrorReportSender;

import result.ResultCallback;

import rules.EventRules;

import session.CameraFragment2;
import session.Cancelable;
import session.FullScreenCallback;

import state.ItemState;

import storage.ColorPickerDialog;
import storage.ContextMenuClickListener;

import tracking.DescriptorResult;

import tracks.MainDispatchers;

import type.MediaType;

import types.TypeCodes;

import app.util3.CommonUtils;

import util.ViewFinder;

import work.UriWrapper;
import work.ViewModelProvider;

import com.applovin.impl.ql_2;
import com.applovin.impl.sdk.g0_2;

import com.facebook.s0_2;
import com.facebook.w_2;
import com.facebook.internal.r_2;
import com.facebook.internal.s_2;
import com.facebook.internal.t_2;
import com.facebook.internal.u_2;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TypedDispatcher implements ResultCallback, MediaType, r_2, ContextMenuClickListener, BundleCreator, Companion, CameraFragment2, ExtractorsFactory, RuleCallback { 
    /**
     * Selects the branch in apply, e, fromBundle and invoke. Codes that a switch does not list
     * take its default branch; for example, code 0 in apply advances a Cursor.
     */
    public final int type;
    
    public TypedDispatcher(int i) {
        this.type = i;
    }

    
    /**
     * Returns a new zero-length array on every call, so callers get no extractors.
     * createExtractors delegates here.
     */
    public MediaImportKt[] emptyTracks() {
        return new MediaImportKt[0];
    }

    /**
     * Requires obj to be a Cancelable, otherwise it throws ClassCastException; the type code is
     * ignored.
     */
    @Override
    public void accept(Object obj) {
        ((Cancelable) obj).cancel();
    }

    /**
     * The result depends on the type code. Codes 3–6 forward a ql_2 to the matching static on b_2,
     * code 14 always throws, code 15 reads a Cursor into a list, and every other code returns
     * whether the Cursor moved to a next row.
     */
    @Override
    public Object apply(Object obj) {
        Cursor cursor;
        ArrayList arrayList;
        switch (this.type) {
            case 3:
                return com.applovin.impl.sdk.ad.b_2.U((ql_2) obj);
            case 4:
                return com.applovin.impl.sdk.ad.b_2.Q((ql_2) obj);
            case 5:
                return com.applovin.impl.sdk.ad.b_2.x((ql_2) obj);
            case 6:
                return com.applovin.impl.sdk.ad.b_2.F((ql_2) obj);
            case 14:
                // Never returns: the incoming Throwable becomes the cause of a new
                // DbTimeoutException, so its stack trace is kept.
                Throwable th = (Throwable) obj;
                Logger logger = ColorPickerDialog.logger;
                throw new DbTimeoutException("Timed out while trying to open db.", th);
            case 15:
                cursor = (Cursor) obj;
                Logger logger2 = ColorPickerDialog.logger;
                arrayList = new ArrayList();
                // Reads from the cursor's current position to its end and never reads column 0. An
                // empty cursor gives an empty list, not null.
                while (cursor.moveToNext()) {
                    ViewModelProvider builder = ActionType.newBuilder();
                    builder.setName(cursor.getString(1));
                    // Column 2 holds an int code, which is mapped through TypeCodes.fromCode.
                    builder.setType(TypeCodes.fromCode(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    // Column 3 holds Base64 text, decoded with the DEFAULT flag (0). A SQL NULL
                    // leaves value null rather than an empty array.
                    builder.value = string == null ? null : Base64.decode(string, 0); 
                    arrayList.add(builder.build());
                }
                return arrayList;
            default:
                // Moves the cursor one row and returns the boolean result, so a caller can loop
                // until it gets false. A non-Cursor argument throws ClassCastException.
                return ((Cursor) obj).moveToNext();
        }
    }

    @Override
    public void onResult(Object obj) {
        // The argument must be a Boolean. It goes to MessageCenterActivity.q unchanged for every
        // type code.
        MessageCenterActivity.q((Boolean) obj);
    }

    @Override
    public void e(boolean z) {
        // Each case touches only its own static state. Cases 7, 9, 10 and the default do nothing
        // when z is false. Cases 9, 10, 11 and the default first ask CrashTracker.isTracked about
        // their class and return early if it reports true.
        switch (this.type) {
            case 7: 
                w_2 sdk = w_2.a;
                // Registers handlers only when z is true and s0_2.b() returns true. Each
                // registration pairs a new dispatcher with one s_2 constant. The third is a
                // TypedDispatcher with code 12, whose e would run this method's default branch.
                if (z && s0_2.b()) {
                    u_2 instance = u_2.a;
                    s_2 crashReport = s_2.CrashReport; 
                    TaggedDispatcher crashHandler = new TaggedDispatcher(11);
                    com.facebook.internal.v_2.c(new t_2(crashHandler, crashReport));
                    s_2 errorReport = s_2.ErrorReport; 
                    MultiTypeHandler errorHandler = new MultiTypeHandler(12);
                    com.facebook.internal.v_2.c(new t_2(errorHandler, errorReport));
                    s_2 anrReport = s_2.AnrReport; 
                    TypedDispatcher anrHandler = new TypedDispatcher(12);
                    com.facebook.internal.v_2.c(new t_2(anrHandler, anrReport));
                    return;
                }
                return;
            case 8: 
                if (z) {
                    // This branch only ever sets the static flag to true; this method never clears
                    // it when z is false.
                    w_2.m = true;
                    return;
                } else {
                    w_2 sdk2 = w_2.a;
                    return;
                }
            case 9: 
                // Does nothing when disabled or when CrashTracker already records
                // ErrorReportSender.
                if (!z || CrashTracker.isTracked(ErrorReportSender.class)) {
                    return;
                }
                try {
                    try {
                        // Submits a g0_2 built with 7 to the executor returned by w_2.c(). An
                        // Exception from getting the executor or submitting is swallowed. Any
                        // other Throwable, such as an Error, reaches the outer catch and is
                        // reported against ErrorReportSender.
                        w_2.c().execute(new g0_2(7));
                        return;
                    } catch (Exception unused) {
                        w_2 sdk3 = w_2.a;
                        return;
                    }
                } catch (Throwable th) {
                    CrashTracker.reportCrash(ErrorReportSender.class, th);
                    return;
                }
            case 10: 
                if (!z) {
                    return;
                }
                DeprecatedEventFilter filter = DeprecatedEventFilter.instance;
                if (CrashTracker.isTracked(DeprecatedEventFilter.class)) {
                    return;
                }
                try {
                    // The flag is set before loading, so it stays true even if
                    // loadDeprecatedEvents throws and the failure is reported.
                    DeprecatedEventFilter.filterEnabled = true;
                    DeprecatedEventFilter.instance.loadDeprecatedEvents();
                    return;
                } catch (Throwable th) {
                    CrashTracker.reportCrash(DeprecatedEventFilter.class, th);
                    return;
                }
            case 11: 
                String str = EventRules.TAG;
                // The two branches differ only in the value stored, so DescriptorResult.enabled
                // ends up equal to z unless CrashTracker already tracks DescriptorResult.
                if (z) {
                    DescriptorResult result = DescriptorResult.instance;
                    if (CrashTracker.isTracked(DescriptorResult.class)) {
                        return;
                    }
                    try {
                        DescriptorResult.enabled.set(true);
                        return;
                    } catch (Throwable th2) {
                        CrashTracker.reportCrash(DescriptorResult.class, th2);
                        return;
                    }
                } else {
                    DescriptorResult result2 = DescriptorResult.instance;
                    if (CrashTracker.isTracked(DescriptorResult.class)) {
                        return;
                    }
                    try {
                        DescriptorResult.enabled.set(false);
                        return;
                    } catch (Throwable th3) {
                        CrashTracker.reportCrash(DescriptorResult.class, th3);
                        return;
                    }
                }
            default:
                if (z) {
                    AtomicBoolean started = ActivityModule.started;
                    // Locking on ActivityModule.class makes concurrent enabling calls run the
                    // tracked check, the start and the scheduling one caller at a time.
                    synchronized (ActivityModule.class) {
                        if (!CrashTracker.isTracked(ActivityModule.class)) {
                            try {
                                // Only the first enabling call starts the module and its updater.
                                if (!ActivityModule.started.getAndSet(true)) {
                                    w_2 sdk4 = w_2.a;
                                    // ActivityModule.start runs only when s0_2.b() is true. The
                                    // updater below is scheduled either way once this call has
                                    // claimed the started flag.
                                    if (s0_2.b()) {
                                        ActivityModule.start();
                                    }
                                    int interval = UpdateScheduler.interval;
                                    if (!CrashTracker.isTracked(UpdateScheduler.class)) {
                                        try {
                                            // Runs the task at once, then every 500 ms at a fixed
                                            // rate. A scheduling failure is reported against
                                            // UpdateScheduler and does not clear the started flag.
                                            UpdateScheduler.executor.scheduleAtFixedRate(UpdateScheduler.task, 0L, 500, TimeUnit.MILLISECONDS);
                                        } catch (Throwable th4) {
                                            CrashTracker.reportCrash(UpdateScheduler.class, th4);
                                        }
                                    }
                                }
                            } catch (Throwable th5) {
                                // Because started was already set to true before this point, a
                                // failure reported here means later enabling calls do not retry
                                // the start.
                                CrashTracker.reportCrash(ActivityModule.class, th5);
                            }
                        }
                    }
                    return;
                }
                return;
        }
    }

    @Override 
    public BundleValue fromBundle(Bundle bundle) {
        // Rebuilds a value from a Bundle according to the type code. Code 18 gives a MediaConfig,
        // 19 a UriSource, 20 a ParentFragment, 21 a GalleryAdapter, 22 a PlaybackSpeed, 24 a
        // LoopSetting and 25 a RotationEvent. Any other code, 23 included, gives a SelectionState.
        switch (this.type) {
            case 18:
                MediaConfig config = MediaConfig.DEFAULT;
                StickerActionHost builder = new StickerActionHost();
                if (bundle != null) {
                    // The class loader is set before any getParcelable call, so the custom
                    // Parcelable extras and meta can be unmarshalled.
                    ClassLoader classLoader = CommonUtils.class.getClassLoader();
                    int i = BuildInfo.value; 
                    bundle.setClassLoader(classLoader);
                }
                // Each absent string key falls back to the matching field of MediaConfig.DEFAULT.
                // Ints, longs and floats get the same fallback through the getter's default
                // argument.
                String string = bundle.getString(MediaConfig.KEY_ID);
                MediaConfig defaults = MediaConfig.DEFAULT;
                String str = defaults.id; 
                if (string == null) {
                    string = str;
                }
                builder.id = string;
                String string2 = bundle.getString(MediaConfig.KEY_TITLE);
                if (string2 == null) {
                    string2 = defaults.title;
                }
                builder.title = string2;
                String string3 = bundle.getString(MediaConfig.KEY_SUBTITLE);
                if (string3 == null) {
                    string3 = defaults.subtitle;
                }
                builder.subtitle = string3;
                builder.width = bundle.getInt(MediaConfig.KEY_WIDTH, defaults.width);
                builder.height = bundle.getInt(MediaConfig.KEY_HEIGHT, defaults.height);
                builder.bitrate = bundle.getInt(MediaConfig.KEY_BITRATE, defaults.bitrate);
                builder.fps = bundle.getInt(MediaConfig.KEY_FPS, defaults.fps);
                String string4 = bundle.getString(MediaConfig.KEY_MIME_TYPE);
                if (string4 == null) {
                    string4 = defaults.mimeType;
                }
                builder.mimeType = string4;
                MediaStoreHelper helper = (MediaStoreHelper) bundle.getParcelable(MediaConfig.KEY_EXTRAS);
                if (helper == null) {
                    helper = defaults.extras;
                }
                builder.extras = helper;
                String string5 = bundle.getString(MediaConfig.KEY_LANGUAGE);
                if (string5 == null) {
                    string5 = defaults.language;
                }
                builder.language = string5;
                String string6 = bundle.getString(MediaConfig.KEY_LABEL);
                if (string6 == null) {
                    string6 = defaults.label;
                }
                builder.label = string6;
                builder.channels = bundle.getInt(MediaConfig.KEY_CHANNELS, defaults.channels);
                ArrayList arrayList = new ArrayList();
                int index = 0; 
                // Items are stored under indexed keys until the first missing one.
                while (true) {
                    // Keys carry the index in base 36: index 0 gives suffix "0", 10 gives "a", 35
                    // gives "z" and 36 gives "10". The first missing index stops the loop, so
                    // items stored after a gap are not read.
                    byte[] byteArray = bundle.getByteArray(MediaConfig.KEY_ITEM + "_" + Integer.toString(index, 36));
                    if (byteArray != null) {
                        arrayList.add(byteArray);
                        index++;
                    } else {
                        builder.items = arrayList;
                        // meta and data have no DEFAULT fallback, so an absent key leaves them
                        // null.
                        builder.meta = (FullScreenCallback) bundle.getParcelable(MediaConfig.KEY_META);
                        builder.duration = bundle.getLong(MediaConfig.KEY_DURATION, defaults.duration);
                        builder.sampleRate = bundle.getInt(MediaConfig.KEY_SAMPLE_RATE, defaults.sampleRate);
                        builder.frameCount = bundle.getInt(MediaConfig.KEY_FRAME_COUNT, defaults.frameCount);
                        builder.scale = bundle.getFloat(MediaConfig.KEY_SCALE, defaults.scale);
                        builder.rotation = bundle.getInt(MediaConfig.KEY_ROTATION, defaults.rotation);
                        builder.ratio = bundle.getFloat(MediaConfig.KEY_RATIO, defaults.ratio);
                        builder.data = bundle.getByteArray(MediaConfig.KEY_DATA);
                        builder.flags = bundle.getInt(MediaConfig.KEY_FLAGS, defaults.flags);
                        Bundle bundle2 = bundle.getBundle(MediaConfig.KEY_NESTED);
                        // nested is set only when the sub-bundle exists, using NestedConfig's own
                        // creator; otherwise the builder keeps the value it was constructed with.
                        if (bundle2 != null) {
                            builder.nested = (NestedConfig) NestedConfig.creator.fromBundle(bundle2);
                        }
                        builder.priority = bundle.getInt(MediaConfig.KEY_PRIORITY, defaults.priority);
                        builder.tag = bundle.getInt(MediaConfig.KEY_TAG, defaults.tag);
                        builder.mode = bundle.getInt(MediaConfig.KEY_MODE, defaults.mode);
                        builder.level = bundle.getInt(MediaConfig.KEY_LEVEL, defaults.level);
                        builder.count = bundle.getInt(MediaConfig.KEY_COUNT, defaults.count);
                        builder.index = bundle.getInt(MediaConfig.KEY_INDEX, defaults.index);
                        builder.total = bundle.getInt(MediaConfig.KEY_TOTAL, defaults.total);
                        builder.offset = bundle.getInt(MediaConfig.KEY_OFFSET, defaults.offset);
                        builder.limit = bundle.getInt(MediaConfig.KEY_LIMIT, defaults.limit);
                        return new MediaConfig(builder);
                    }
                }
            case 19:
                Uri uri = (Uri) bundle.getParcelable(UriSource.KEY_URI);
                // getClass throws a NullPointerException when the key is missing, so a UriSource
                // is never built around a null Uri.
                uri.getClass();
                UriWrapper wrapper = new UriWrapper(uri);
                return new UriSource(wrapper);
            case 20:
                // Each absent value falls back to an inline default: the three long times share
                // one default and the two floats share another.
                return new ParentFragment(bundle.getLong(ParentFragment.KEY_START_MS, -9223372036854775807L), bundle.getLong(ParentFragment.KEY_END_MS, -9223372036854775807L), bundle.getLong(ParentFragment.KEY_DURATION_MS, -9223372036854775807L), bundle.getFloat(ParentFragment.KEY_SPEED, -3.4028235E38f), bundle.getFloat(ParentFragment.KEY_PITCH, -3.4028235E38f));
            case 21:
                // The getters return null for absent keys, so the provider may hold a null uri,
                // name or extras.
                ViewModelProvider provider = new ViewModelProvider(24, 0);
                provider.uri = (Uri) bundle.getParcelable(GalleryAdapter.KEY_URI);
                provider.value = bundle.getString(GalleryAdapter.KEY_NAME);
                provider.extras = bundle.getBundle(GalleryAdapter.KEY_EXTRAS);
                return new GalleryAdapter(provider);
            case 22:
                String str2 = PlaybackSpeed.KEY_SPEED;
                // Passes to Checks.require whether the stored type is 1. A missing type key reads
                // as -1, so speed bundles must carry type 1 and loop bundles below must carry type
                // 2.
                Checks.require(bundle.getInt(SaveEvent.KEY_TYPE, -1) == 1);
                float f = bundle.getFloat(PlaybackSpeed.KEY_SPEED, -1f);
                // A stored -1 is treated the same as an absent speed and builds the no-argument
                // PlaybackSpeed.
                return f == -1f ? new PlaybackSpeed() : new PlaybackSpeed(f);
            case 24:
                String str3 = LoopSetting.KEY_LOOP_COUNT;
                Checks.require(bundle.getInt(SaveEvent.KEY_TYPE, -1) == 2);
                // The loop count defaults to 5. As with speed, a delay of -1 or no delay picks the
                // one-argument constructor.
                int loopCount = bundle.getInt(LoopSetting.KEY_LOOP_COUNT, 5);
                float f2 = bundle.getFloat(LoopSetting.KEY_LOOP_DELAY, -1f);
                return f2 == -1f ? new LoopSetting(loopCount) : new LoopSetting(loopCount, f2);
            case 25:
                int trackIndex = bundle.getInt(RotationEvent.KEY_TRACK_INDEX, 0);
                long j = bundle.getLong(RotationEvent.KEY_START_US, -9223372036854775807L);
                long j2 = bundle.getLong(RotationEvent.KEY_END_US, 0);
                boolean z = bundle.getBoolean(RotationEvent.KEY_FORCED, false);
                Bundle bundle3 = bundle.getBundle(RotationEvent.KEY_FORMAT);
                // A missing format sub-bundle uses ItemState.DEFAULT instead of null.
                ItemState state = bundle3 != null ? (ItemState) ItemState.creator.fromBundle(bundle3) : ItemState.DEFAULT;
                RotationEvent event = new RotationEvent();
                // The first two init arguments are always null here. start defaults to the long
                // sentinel and end defaults to 0.
                event.init(null, null, trackIndex, j, j2, state, z);
                return event;
            default:
                String str4 = SelectionState.KEY_FORMAT;
                TypeSwitchHandler creator = MainDispatchers.handler; 
                Bundle bundle4 = bundle.getBundle(SelectionState.KEY_FORMAT);
                // The format sub-bundle is required: getClass throws if it is absent.
                bundle4.getClass();
                MainDispatchers group = (MainDispatchers) creator.fromBundle(bundle4);
                int[] intArray = bundle.getIntArray(SelectionState.KEY_SELECTED);
                int trackCount = group.trackCount; 
                // The fallbacks given to ViewFinder.orDefault are zero-filled arrays sized to the
                // group's trackCount. For example, trackCount 3 gives {0,0,0} and
                // {false,false,false}.
                int[] selected = (int[]) ViewFinder.orDefault(intArray, new int[trackCount]);
                boolean[] enabled = (boolean[]) ViewFinder.orDefault(bundle.getBooleanArray(SelectionState.KEY_ENABLED), new boolean[trackCount]);
                boolean z2 = bundle.getBoolean(SelectionState.KEY_FORCED, false);
                SelectionState selection = new SelectionState(group, z2, selected, enabled);
                return selection;
        }
    }

    @Override 
    public MediaImportKt[] createExtractors(Uri uri, Map map) {
        // Ignores the uri and the map and returns no extractors for any type code.
        return emptyTracks(); 
    }

    @Override
    public void invoke(Object obj) {
        // Every branch performs the same cast, so the type code has no effect. A non-Failure
        // argument throws ClassCastException and null throws NullPointerException.
        int i = this.type;
        if (i == 0) {
            ((Failure) obj).getClass();
        } else if (i == 1) {
            ((Failure) obj).getClass();
        } else if (i != 2) {
            ((Failure) obj).getClass();
        } else {
            ((Failure) obj).getClass();
        }
    }

    /**
     * No state is held, so releasing does nothing.
     */
    @Override
    public void release() {
    }

    public TypedDispatcher(SourceHolder holder, Exception exc, int i) {
        // The holder and the exception are ignored; only the type code is kept, as in the
        // one-argument constructor.
        this.type = i;
    }
}
