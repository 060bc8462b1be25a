/*
 * Packs many unrelated roles into one class, picked by the integer kind, with five untyped slots
 * whose meaning changes per role. Roles include a remote logger that submits entries to a
 * scheduled executor and builds a JSON payload, a signal callback (zzgea) that reports success or
 * failure through zzcam and zzfkw, a Firebase reCAPTCHA token cache, an instance-token fetcher, a
 * per-target change tracker, an HTTP request builder, and required-field builders for reports and
 * channel events. Each method casts the slots to the types its role expects. Calling a method on
 * an instance built for another kind therefore throws ClassCastException or works on wrong data.
 */
package app.ad;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.internal.util.zzt;
import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.ads.nonagon.signalgeneration.zzab;
import com.google.android.gms.ads.nonagon.signalgeneration.zzap;
import com.google.android.gms.internal.ads.zzbdq;
import com.google.android.gms.internal.ads.zzbdz;
import com.google.android.gms.internal.ads.zzbfm;
import com.google.android.gms.internal.ads.zzcam;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzfkw;
import com.google.android.gms.internal.ads.zzflh;
import com.google.android.gms.internal.ads.zzgea;
import com.google.android.gms.internal.firebase_auth_api.zzah;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import mobi.cylerix.gpstimecamera.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.ActionContinuation;
import util.ViewFinder;
import androidx.viewbinding.ViewBindings;
import app.bridge.BridgeHandler;
import app.cache.TokenCache;
import app.components.ErrorLog;
import app.components.TaskRunnable;
import app.config.AdConfig;
import app.core.AdController;
import app.listener.ProviderListener;
import app.net.ChannelEvent;
import app.net.ChannelEventSeverity;
import app.net.ChannelRef;
import app.provider.ClientSettings;
import app.provider.ProviderSource;
import app.recaptcha.RecaptchaContinuation;
import app.registry.ListenerRegistrar;
import app.report.FrameSymbol;
import app.report.SignalData;
import app.report.SignalInfo;
import app.report.SignalMeta;
import app.report.SignalSource;
import app.report.StackTrace;
import app.result.ResultInfo;
import app.target.QueryTarget;
import app.text.DisplayLabels;
import app.util2.ChangeType;
import app.util3.CommonUtils;
import ef.TokenCallback;
import ef.TokenSuccessListener;
import we.ResourceKey;
import we.TargetMismatch;
import ze.TargetHolder;
import ze.TargetRegistry;
import zo.RequestBuilder;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

public final class SignalHolder implements zzgea {
    public int kind; // which of the merged roles this instance plays

    public Object value; // Generic holder field
    public Object target; // Generic holder field
    public Object callback; // Generic holder field
    public Object listener; // Generic holder field
    public Object context; // Generic holder field

    /**
     * Kind 23 starts an empty request builder: no tags, method GET and an empty header builder,
     * with the URL still null, so buildRequest throws until setUrl runs. Kind 5 sets every slot to
     * null, and any other kind also leaves all slots null.
     */
    public SignalHolder(int kind) {
        this.kind = kind;
        if (kind != 5) {
            if (kind != 23) {
                return;
            }
            this.context = Collections.emptyMap();
            this.target = "GET";
            this.callback = new Headers.Builder();
            return;
        }
        this.value = null;
        this.target = null;
        this.callback = null;
        this.listener = null;
        this.context = null;
    }

    /**
     * Stores the slots as given, with no checks. The kind passed in decides how later methods cast
     * each slot.
     */
    public SignalHolder(Object value, Object target, Object callback, Object listener, Object context, int kind) {
        this.value = value;
        this.target = target;
        this.callback = callback;
        this.listener = listener;
        this.context = context;
        this.kind = kind; // Set the kind field
    }

    /**
     * Kind 1 keeps two strings in value and target; the other slots stay null.
     */
    public SignalHolder(String value, String target) {
        this.kind = 1;
        this.value = value;
        this.target = target;
    }

    /**
     * Only kind 11 gets a custom form, which prints the five slots in slot order under
     * remote-event labels. Every other kind falls back to Object.toString.
     */
    @Override
    public final String toString() {
        switch (kind) {
            // Default to Object's toString for unhandled cases
            default:
                return super.toString();

            // RemoteEvent case
            case 11: {
                return "RemoteEvent{" +
                        "snapshotVersion=" + value +
                        ", targetChanges=" + target +
                        ", targetMismatches=" + callback +
                        ", documentUpdates=" + listener +
                        ", resolvedLimboDocuments=" + context +
                        '}';
            }
        }
    }

    /**
     * Kind 0 remote logger. value holds the bridge handler, target the executor that runs log
     * work, listener the base-field map copied into every entry, and callback a fresh list.
     * context gets a fixed source record (index, version, environment), which logInfo, logWarning
     * and logError stamp onto each entry.
     */
    public SignalHolder(
            BridgeHandler mEntryMetaInfo,
            ScheduledExecutorService mTimer,
            HashMap mHandlers) {
        this.kind = 0;
        this.value = mEntryMetaInfo;
        this.target = mTimer;
        this.listener = mHandlers;
        this.callback = new ArrayList();
        CoroutineBuilders mHeaders = new CoroutineBuilders();
        mHeaders.index = "adcolony_android";
        mHeaders.version = "4.8.0";
        mHeaders.environment = "Production";
        this.context = mHeaders;
    }

    /**
     * Registers a repeating TaskRunnable (role 25, bound to this holder). It first runs after 5
     * units of the given unit, then every 5, e.g. every 5 seconds for TimeUnit.SECONDS. Nothing is
     * scheduled once the executor is shut down, and a RuntimeException from scheduling is only
     * logged, so the caller never sees it.
     */
    public final synchronized void scheduleLogFlush(TimeUnit timeUnit) {
        try {
            ScheduledExecutorService mTimer = (ScheduledExecutorService) target;
            if (!mTimer.isShutdown() && !mTimer.isTerminated()) {
                mTimer.scheduleAtFixedRate(new TaskRunnable(this, 25), 5L, 5L, timeUnit);
            }
        }
        catch (RuntimeException e) {
            Log.e("ADCLogError", "Internal error when submitting remote log to executor service");
        }
    }

    /**
     * Builds one JSON string with index, environment and version from the given source record,
     * plus a logs array holding one object per entry. An empty list yields an empty logs array.
     * Every element must be a LogEntry or the cast throws.
     */
    public final String buildLogPayload(CoroutineBuilders errorLogRequestInfo,
                           List entries) {
        BridgeHandler logsArrayWrapper;
        Iterator i;
        LogEntry entry;
        JsonObjectWrapper entryJsonWrapper;
        JSONObject mediationInfo;
        JSONObject pluginInfo;
        String mediationNetwork;
        String mediationNetworkVersion;
        String plugin;
        String pluginVersion;
        BridgeHandler deviceInfoJsonWrapper;
        JsonObjectWrapper requestJsonWrapper = new JsonObjectWrapper();
        requestJsonWrapper.put("index", errorLogRequestInfo.index);
        requestJsonWrapper.put("environment", errorLogRequestInfo.environment);
        requestJsonWrapper.put("version", errorLogRequestInfo.version);
        logsArrayWrapper = new BridgeHandler();
        i = entries.iterator();
        while (i.hasNext()) {
            entry = (LogEntry) i.next();
            // Locking this holder keeps each entry's assembly from interleaving with the other
            // synchronized methods of the same instance.
            synchronized (this) {
                // Each entry starts as a copy of the base-field map in listener, then gets its own
                // environment, level, message and formatted client time.
                entryJsonWrapper =
                        new JsonObjectWrapper((HashMap) listener);
                entryJsonWrapper.put("environment", entry.source.environment);
                entryJsonWrapper.put("level", entry.level());
                entryJsonWrapper.put("message", entry.message);
                entryJsonWrapper.put("clientTimestamp", LogEntry.timeFormat.format(entry.time));


                mediationInfo = AdController.getComponents().getAdInfo().getMediationInfo();
                pluginInfo = AdController.getComponents().getAdInfo().getPluginInfo();


                // Each read locks the shared JSON object. optString returns an empty string for an
                // absent key, so missing mediation or plugin data becomes empty fields rather than
                // an error.
                synchronized (mediationInfo) {
                    mediationNetwork = mediationInfo.optString("name");
                }
                entryJsonWrapper.put("mediation_network", mediationNetwork);

                synchronized (mediationInfo) {
                    mediationNetworkVersion = mediationInfo.optString("version");
                }
                entryJsonWrapper.put("mediation_network_version", mediationNetworkVersion);

                synchronized (pluginInfo) {
                    plugin = pluginInfo.optString("name");
                }
                entryJsonWrapper.put("plugin", plugin);
                synchronized (pluginInfo) {
                    pluginVersion = pluginInfo.optString("version");
                }
                entryJsonWrapper.put("plugin_version", pluginVersion);


                deviceInfoJsonWrapper = AdController.getComponents().getDeviceInfo().info;
                // Battery info is put when there is no device info at all, or when the device info
                // has a batteryInfo string. The getClock call runs first and its result is not
                // kept.
                if (deviceInfoJsonWrapper == null
                        || deviceInfoJsonWrapper.containsString("batteryInfo")) {
                    AdController.getComponents().getClock();
                    entryJsonWrapper.putObject(ConfigRequest.batteryInfo(), "batteryInfo");
                }
                // Device-info fields are merged last, after all per-entry fields.
                if (deviceInfoJsonWrapper != null) {
                    entryJsonWrapper.putAll(deviceInfoJsonWrapper);
                }
            }
            // The add happens outside the lock because logsArrayWrapper is local to this call.
            logsArrayWrapper.add(entryJsonWrapper);
        }
        requestJsonWrapper.putArray(logsArrayWrapper, "logs");
        return requestJsonWrapper.toString();
    }

    /**
     * Sends the entry to the executor as a BridgeMessageTask of role 17 bound to this holder, so
     * the sending runs off the caller's thread. Nothing is submitted once the executor is shut
     * down. A rejected submission is logged and the entry is dropped.
     */
    public final synchronized void submitLog(LogEntry logEntry) {
        try {
            ScheduledExecutorService mTimer = (ScheduledExecutorService) target;
            if (!mTimer.isShutdown() && !mTimer.isTerminated()) {
                mTimer.submit(new BridgeMessageTask(17, this, logEntry));
            }
        }
        catch (RejectedExecutionException e) {
            Log.e("ADCLogError", "Internal error when submitting remote log to executor service");
        }
    }

    /**
     * Builds a fresh ErrorLog of role 28 and fills its LogEntry with severity 0, the source record
     * from context and the message. It then submits the built entry through submitLog.
     */
    public final synchronized void logInfo(String string) {
        ErrorLog errorLogItem = new ErrorLog(28);
        LogEntry entry = (LogEntry) errorLogItem.entry;
        entry.severity = 0;
        entry.source = (CoroutineBuilders) context;
        entry.message = string;
        submitLog(errorLogItem.build());
    }

    /**
     * Same path as logInfo, with severity 2.
     */
    public final synchronized void logWarning(String string) {
        ErrorLog errorLogItem = new ErrorLog(28);
        LogEntry entry = (LogEntry) errorLogItem.entry;
        entry.severity = 2;
        entry.source = (CoroutineBuilders) context;
        entry.message = string;
        submitLog(errorLogItem.build());
    }

    /**
     * Same path as logInfo, with severity 1.
     */
    public final synchronized void logError(String string) {
        ErrorLog errorLogItem = new ErrorLog(28);
        LogEntry entry = (LogEntry) errorLogItem.entry;
        entry.severity = 1;
        entry.source = (CoroutineBuilders) context;
        entry.message = string;
        submitLog(errorLogItem.build());
    }

    /**
     * Kind 4 signal callback. value holds the AdConfig, target the zzcat, callback the zzcam that
     * receives the outcome, listener the zzfkw that is told success or failure through zzg, and
     * context the zzab whose fields zzb reads and updates.
     */
    public SignalHolder(zzab zzab2,
                 AdConfig adConfig,
                 zzcat zzcat2,
                 zzcam zzcam2,
                 zzfkw zzfkw2) {
        this.kind = 4;
        this.value = adConfig;
        this.target = zzcat2;
        this.callback = zzcam2;
        this.listener = zzfkw2;
        this.context = zzab2;
    }

    @Override
    public final void zza(Throwable throwable) {
        String string = throwable.getMessage();
        zzbdq zzbdq2 = zzbdz.zzhJ;
        if (((Boolean) zzba.d.c.zza(zzbdq2)).booleanValue()) {
            zzu.B.g.zzv(throwable, "SignalGeneratorImpl.generateSignals");
        }
        else {
            zzu.B.g.zzw(throwable, "SignalGeneratorImpl.generateSignals");
        }
        zzflh zzflh2 = zzab.a1((AdConfig) this.value, (zzcat) this.target);
        // Only when the zzbfm.zze flag is on and zzab.a1 returned a zzflh does the zzfkw get the
        // throwable and zzg(false), and is handed to zzflh before zzh runs.
        if (((Boolean) zzbfm.zze.zze()).booleanValue() && zzflh2 != null) {
            zzfkw zzfkw2 = (zzfkw) this.listener;
            zzfkw2.zzh(throwable);
            zzfkw2.zzg(false);
            zzflh2.zza(zzfkw2);
            zzflh2.zzh();
        }
        try {
            // Every message except that exact one gets the "Internal error. " prefix. A null
            // message becomes "Internal error. null". A RemoteException from zzcam is only logged.
            if (!"Unknown format is no longer supported.".equals(string)) {
                string = "Internal error. " + string;
            }
            ((zzcam) this.callback).zzb(string);
        }
        catch (RemoteException remoteException) {
            zzm.e("", remoteException);
        }
    }

    @Override
    public final void zzb(Object signal) {
        zzap zzap2 = (zzap) signal;
        AdConfig adConfig = (AdConfig) this.value;
        zzflh zzflh2 = zzab.a1(adConfig, (zzcat) this.target);
        ((zzab) this.context).E.set(true);
        zzbdq zzbdq2 = zzbdz.zzhE;
        // With the zzhE flag off, zzcam gets the disabled message. The zzfkw is marked failed and
        // passed to zzflh only when the zzbfm.zze flag is on and a zzflh exists; otherwise the
        // zzfkw is left untouched.
        if (!((Boolean) zzba.d.c.zza(zzbdq2)).booleanValue()) {
            try {
                ((zzcam) this.callback).zzb("QueryInfo generation has been disabled.");
            }
            catch (RemoteException remoteException) {
                zzm.d("QueryInfo generation has been disabled.".concat(remoteException.toString()));
            }
            if (((Boolean) zzbfm.zze.zze()).booleanValue() && zzflh2 != null) {
                zzfkw zzfkw2 = (zzfkw) this.listener;
                zzfkw2.zzc("QueryInfo generation has been disabled.");
                zzfkw2.zzg(false);
                zzflh2.zza(zzfkw2);
                zzflh2.zzh();
                return;
            }
            return;
        }
        // From here, a RemoteException from any zzcam call marks the zzfkw failed and is reported.
        // The finally block hands the zzfkw to zzflh and calls zzh on every return path below,
        // provided the zzbfm.zze flag is on and a zzflh exists.
        try {
            // A null result still counts as success: zzc gets three nulls and zzg(true) is set.
            if (zzap2 == null) {
                ((zzcam) this.callback).zzc(null, null, null);
                ((zzfkw) this.listener).zzg(true);
                return;
            }
            JSONObject jSONObject;
            // The b string must parse as JSON. Otherwise zzcam gets the parse error text, and the
            // zzfkw records the exception and zzg(false).
            try {
                jSONObject = new JSONObject(zzap2.b);
            }
            catch (JSONException jSONException) {
                zzm.g("Failed to create JSON object from the request string.");
                ((zzcam) this.callback).zzb("Internal error for request JSON: " + jSONException.toString());
                zzfkw zzfkw4 = (zzfkw) this.listener;
                zzfkw4.zzh(jSONException);
                zzfkw4.zzg(false);
                zzu.B.g.zzw(jSONException, "SignalGeneratorImpl.generateSignals.onSuccess");
                return;
            }
            // An absent request_id falls back to the "" default, so both absent and empty IDs fail
            // here.
            if (TextUtils.isEmpty(jSONObject.optString("request_id", ""))) {
                zzm.g("The request ID is empty in request JSON.");
                ((zzcam) this.callback).zzb("Internal error: request ID is empty in request JSON.");
                zzfkw zzfkw3 = (zzfkw) this.listener;
                zzfkw3.zzc("Request ID empty");
                zzfkw3.zzg(false);
                return;
            }
            Bundle bundle = zzap2.d;
            zzab zzab2 = (zzab) this.context;
            // When zzab.s is set and the bundle has no int under key u (getInt returns the -1
            // default), the current v.get() value is stored there. An existing value is kept.
            if (zzab2.s && bundle != null && bundle.getInt(zzab2.u, -1) == -1) {
                zzab zzab3 = (zzab) this.context;
                bundle.putInt(zzab3.u, zzab3.v.get());
            }
            zzab zzab4 = (zzab) this.context;
            // When zzab.r is set and the bundle lacks a non-empty string under key t, x is stored
            // under it. x is computed once through zzu.B.c.w from zzab.c and w.b, then reused on
            // later calls.
            if (zzab4.r && bundle != null && TextUtils.isEmpty(bundle.getString(zzab4.t))) {
                if (TextUtils.isEmpty(((zzab) this.context).x)) {
                    zzab zzab5 = (zzab) this.context;
                    zzt zzt2 = zzu.B.c;
                    zzab zzab6 = (zzab) this.context;
                    zzab5.x = zzt2.w(zzab6.c, zzab6.w.b);
                }
                zzab zzab7 = (zzab) this.context;
                bundle.putString(zzab7.t, zzab7.x);
            }
            ((zzcam) this.callback).zzc(zzap2.a, zzap2.b, bundle);
            ((zzfkw) this.listener).zzg(true);
        }
        catch (RemoteException remoteException2) {
            zzfkw zzfkw5 = (zzfkw) this.listener;
            zzfkw5.zzh(remoteException2);
            zzfkw5.zzg(false);
            zzm.e("", remoteException2);
            zzu.B.g.zzw(remoteException2, "SignalGeneratorImpl.generateSignals.onSuccess");
        }
        finally {
            if (((Boolean) zzbfm.zze.zze()).booleanValue() && zzflh2 != null) {
                zzflh2.zza((zzfkw) this.listener);
                zzflh2.zzh();
            }
        }
    }

    /**
     * Kind 13. value is a fixed name string, target and callback the two ClientSettings, context
     * the executor, and listener an AtomicReference that starts empty. The provider source is cast
     * to ListenerRegistrar, and a ProviderListener of role 21 is registered only after every slot
     * is set.
     */
    public SignalHolder(ClientSettings clientSettings,
                        ClientSettings clientSettings2,
                        ProviderSource providerSource,
                        Executor executor2) {
        this.kind = 13;
        this.value = "FirebaseContextProvider";
        this.listener = new AtomicReference((Object) null);
        this.target = clientSettings;
        this.callback = clientSettings2;
        this.context = executor2;
        ProviderListener providerListener = new ProviderListener(this, 21);
        ((ListenerRegistrar) providerSource).addListener(providerListener);
    }

    /**
     * Kind 12 target tracker. value is the TargetHolder, target maps a target id to its state,
     * listener maps a resource key to the ids of targets that touched it, and callback maps a
     * resource key to its TargetMismatch.
     */
    public SignalHolder(TargetHolder targetHolder) {
        this.kind = 12;
        this.target = new HashMap();
        this.callback = new HashMap();
        this.listener = new HashMap();
        this.context = new HashMap();
        this.value = targetHolder;
    }

    /**
     * Kind 23 copy of an existing request. URL, method and body are taken over. Non-empty tags are
     * copied into a new LinkedHashMap, so setTypedValue never touches the source map, while empty
     * tags share the immutable empty map. Headers become a fresh builder.
     */
    public SignalHolder(RequestBuilder request) {
        this.kind = 23;
        this.context = Collections.emptyMap();
        this.value = request.url;
        this.target = request.method;
        this.listener = request.body;
        Map tags = request.tags;
        this.context = tags.isEmpty() ? Collections.emptyMap() : new LinkedHashMap(tags);
        this.callback = request.headers.newBuilder();
    }

    /**
     * Inflates the info dialog without a parent, then looks up cancel, OK, message and title in
     * that order. id is advanced before each lookup, so on failure it names the first missing
     * view. The result is a kind 19 holder: the root (which must be a ConstraintLayout) in value,
     * the views in target, callback, listener and context.
     */
    public static SignalHolder bind(LayoutInflater layoutInflater) {

        View rootView = layoutInflater.inflate(R.layout.dialog_info, null, false);

        String missingId;

        int id = R.id.btn_cancel;

        Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
        if (btnCancel != null) {
            id = R.id.btn_ok;
            Button btnOk = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_ok);
            if (btnOk != null) {
                id = R.id.message;
                TextView message = (TextView) ViewBindings.findChildViewById(rootView, R.id.message);
                if (message != null) {
                    id = R.id.title;
                    TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                    if (title != null) {
                        return new SignalHolder((ConstraintLayout) rootView,
                                btnCancel,
                                btnOk,
                                message,
                                title,
                                19
                        );
                    }
                }
            }
        }
        // getResourceName turns the id into its full resource name. For example, if both buttons
        // were found but the message view was not, the error names the message view.
        missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    /**
     * Uses a new TokenCache of role 28.
     */
    public SignalHolder(com.google.firebase.FirebaseApp name, FirebaseAuth key) {

        this(name, key, new TokenCache(28));
    }

    /**
     * Kind 6 reCAPTCHA helper. value is the map from site key to token task, callback the
     * FirebaseApp, listener the FirebaseAuth, and context the cache.
     */
    public SignalHolder(com.google.firebase.FirebaseApp name, FirebaseAuth key, TokenCache cache) {
        this.kind = 6;
        this.value = new HashMap();
        this.callback = name;
        this.listener = key;
        this.context = cache;
    }

    /**
     * A key judged by zzah.zzc is replaced by "*", so all such calls share one map entry. Without
     * refresh, a cached task is returned as is. Otherwise FirebaseAuth e.zza starts a new task,
     * and RecaptchaContinuation (given this holder and the key) continues it. A null refreshToken
     * throws on unboxing.
     */
    public final Task fetchRecaptchaToken(String siteKey, Boolean refreshToken) {
        if (zzah.zzc(siteKey)) {
            siteKey = "*";
        }
        Map safetyNetTokenDms = (Map) this.value;
        if (!refreshToken) {
            Task cachedTask = (Task) safetyNetTokenDms.get(siteKey);
            if (cachedTask != null) {
                return cachedTask;
            }
        }
        FirebaseAuth firebaseAuth = (FirebaseAuth) this.listener;

        Task createTokenTask = firebaseAuth.e
                .zza(firebaseAuth.k, "RECAPTCHA_ENTERPRISE");
        return
                createTokenTask.continueWithTask(new RecaptchaContinuation(this, siteKey));

    }

    /**
     * Uses the cached task unless a refresh is asked for or nothing is cached, in which case
     * fetchRecaptchaToken supplies one. ActionContinuation is always chained on, so every call
     * returns a new task, even on a cache hit.
     */
    public final Task getRecaptchaTokenTask(String siteKey, Boolean refreshToken, RecaptchaAction action) {
        if (zzah.zzc(siteKey)) {
            siteKey = "*";
        }

        Task recaptchaTokenTask = (Task) ((Map) this.value).get(siteKey);
        return
                (refreshToken.booleanValue() || recaptchaTokenTask == null ?
                        fetchRecaptchaToken(siteKey, refreshToken) : recaptchaTokenTask).
                continueWithTask(new ActionContinuation(action));
    }

    /**
     * The five slots hold the instance, the id, the sender id, the scope and the callback, in that
     * order. The token for the sender id and scope is fetched on a pool thread, which blocks, and
     * the callback runs on that thread.
     */
    public final Task fetchInstanceToken() {
        FirebaseInstanceId instanceId = (FirebaseInstanceId) this.value;
        String id = (String) target;
        String senderId = (String) callback;
        String scope = (String) listener;
        TokenCallback tokenCallback = (TokenCallback) context;
        return Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, () -> instanceId.getToken(senderId, scope))
                .addOnSuccessListener(Runnable::run, new TokenSuccessListener(instanceId, tokenCallback));
    }

    /**
     * Every kind, 20, 21 or other, returns value cast to LinearLayout, so value must hold one for
     * any kind that calls this.
     */
    public final LinearLayout getRootLayout() {
        switch (kind) {

            case 20:
                return (LinearLayout) value;
            case 21:
            default:
                return (LinearLayout) value;
        }
    }

    /**
     * Tags are keyed by their class, and a null value removes the tag. An empty map may be the
     * shared immutable empty map, so it is swapped for a new LinkedHashMap before the first put.
     * type.cast throws when the value does not match, e.g. setTypedValue(String.class, 5).
     */
    public final void setTypedValue(Class type, Object value) {
        if (type == null) {
            throw new NullPointerException("type == null");
        }
        if (value == null) {
            ((Map) this.context).remove(type);
            return;
        }
        if (((Map) this.context).isEmpty()) {
            this.context = new LinkedHashMap();
        }
        Map tags = (Map) this.context;
        tags.put(type, type.cast(value));
    }

    /**
     * Active means the target has no state yet or a state with status 0, and the registry holds a
     * resolved QueryTarget for the id.
     */
    public final boolean hasActiveTarget(int targetId) {
        return findActiveTarget(targetId) != null;
    }

    public final QueryTarget findActiveTarget(int targetId) {
        // A non-zero status hides the target even if the registry has it.
        ze.b0_2 targetState = (ze.b0_2) ((Map) this.target).get(targetId);
        if (targetState != null && targetState.status != 0) {
            return null;
        }
        // The resolved map may itself have no entry, which also yields null.
        QueryTarget target = (QueryTarget) ((TargetRegistry) ((TargetHolder) this.value)).resolved.get(Integer.valueOf(targetId));
        return target;
    }


    /**
     * Creates and stores a fresh state on first access, so later calls for the same id share one
     * object.
     */
    public final ze.b0_2 getTargetState(int targetId) {
        ze.b0_2 targetState = (ze.b0_2) ((Map) this.target).get(targetId);
        if (targetState == null) {
            targetState = new ze.b0_2();
            ((Map) this.target).put(targetId, targetState);
        }
        return targetState;
    }

    public final void setUrl(String url) {
        if (url == null) {
            throw new NullPointerException("url == null");
        }
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = "http:".concat(url.substring(3));
        }
        else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = "https:".concat(url.substring(4));
        }
        value = HttpUrl.get(url);
    }

    /**
     * True when the registry index entry for the target already lists this key.
     */
    public final boolean isTargetOn(int targetId, ResourceKey resourceKey) {
        return ((TargetRegistry) ((TargetHolder) this.value)).index.lookup(targetId).keys.contains(resourceKey);
    }

    public final void resetTarget(int targetId) {
        // checkState fails unless the target has a state with status 0.
        CommonUtils.checkState((((Map) this.target).get(targetId) != null && ((ze.b0_2) ((Map) this.target).get(Integer.valueOf(targetId))).status == 0), "Should only reset active targets");
        ((Map) this.target).put(targetId, new ze.b0_2());

        // After the new state is in place, each key in the target's index goes through
        // updateTargetState with no mismatch, so the fresh state is rebuilt from the index.
        Iterator iterator = ((TargetRegistry) ((TargetHolder) this.value)).index.lookup(targetId).iterator();
        while (iterator.hasNext()) {
            updateTargetState(targetId, (ResourceKey) iterator.next(), null);
        }

    }

    public final void updateTargetState(int targetId, ResourceKey resourceKey, TargetMismatch changeObject) {
        // Inactive targets are ignored, so neither their state nor the key maps change.
        if (!hasActiveTarget(targetId)) {
            return;
        }

        ze.b0_2 targetState = getTargetState(targetId);
        // A key already in the target's index is recorded as REMOVED, and any other key has its
        // pending change dropped. Both cases set the dirty flag.
        if (isTargetOn(targetId, resourceKey)) {
            ChangeType changeType = ChangeType.REMOVED;
            targetState.dirty = true;
            targetState.changes.put(resourceKey, changeType);
        }
        else {
            targetState.dirty = true;
            targetState.changes.remove(resourceKey);
        }

        // The target id joins the key's set in listener, which is created on first use. A non-null
        // mismatch replaces any earlier one stored for the key.
        Set set = (Set) ((Map) this.listener).get(resourceKey);
        if (set == null) {
            set = new HashSet();
            ((Map) this.listener).put(resourceKey, (Object) set);
        }
        set.add(Integer.valueOf(targetId));

        if (changeObject != null) {
            ((Map) this.callback).put(resourceKey, (Object) changeObject);
        }
    }

    /**
     * Checks in order: non-null, non-empty, no body where OkHttp forbids one, and a body for POST,
     * PUT, PATCH, PROPPATCH and REPORT. For example, GET with a body and POST without one both
     * throw IllegalArgumentException, while DELETE passes either way. Method and body are stored
     * only after all checks pass.
     */
    public final void setMethod(String method, RequestBody body) {
        if (method == null) {
            throw new NullPointerException("method == null");
        }
        if (method.length() == 0) {
            throw new IllegalArgumentException("method.length() == 0");
        }
        if (body != null && !HttpMethod.permitsRequestBody(method)) {
            throw new IllegalArgumentException("method " + method + " must not have a request body.");
        }
        if (body == null && (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT"))) {
            throw new IllegalArgumentException("method " + method + " must have a request body.");
        }
        this.target = method;
        this.listener = body;
    }

    /**
     * Headers.Builder.add takes one "Name: value" line and splits it at the colon.
     */
    public final void appendText(String text) {
        ((Headers.Builder) this.callback).add(text);
    }

    /**
     * The slots map in order to the five ResultInfo arguments. A null in a slot passes the cast
     * unchanged.
     */
    public final ResultInfo buildResult() {
        return new ResultInfo((String) value, (String) target, (String) callback, (String) listener, (Uri) context);
    }

    /**
     * Collects every missing name before throwing. With both signal and binaries null, the message
     * is "Missing required properties: signal binaries". callback, value and target may be null.
     */
    public final SignalData buildSignalData() {
        String str = "";
        if ((SignalInfo) this.listener == null) {
            str = " signal";
        }
        if ((List) this.context == null) {
            str = str.concat(" binaries");
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(str));
        }
        return new SignalData((List) this.callback, (SignalSource) this.value, (SignalMeta) this.target, (SignalInfo) this.listener, (List) this.context);
    }

    /**
     * type, frames and overflowCount are required; target and listener may be null. The missing
     * names are listed in that order, the last one added through DisplayLabels.append.
     */
    public final StackTrace buildStackTrace() {
        String str = "";
        if ((String) this.value == null) {
            str = " type";
        }
        if ((List) this.callback == null) {
            str = str.concat(" frames");
        }
        if ((Integer) this.context == null) {
            str = DisplayLabels.append(str, " overflowCount");
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(str));
        }
        return new StackTrace((String) this.value, (String) this.target, (List) this.callback, (SignalSource) this.listener, (Integer) this.context);
    }

    /**
     * pc, symbol, offset and importance are required, and every missing one is named before the
     * throw. callback may be null.
     */
    public final FrameSymbol buildFrameSymbol() {
        String str = "";
        if ((Long) this.value == null) {
            str = " pc";
        }
        if ((String) this.target == null) {
            str = str.concat(" symbol");
        }
        if ((Long) this.listener == null) {
            str = DisplayLabels.append(str, " offset");
        }
        if ((Integer) this.context == null) {
            str = DisplayLabels.append(str, " importance");
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(str));
        }
        return new FrameSymbol((Long) this.value, (String) this.target, (String) this.callback, (Long) this.listener, (Integer) this.context);
    }

    /**
     * listener holds channelRef and context holds subchannelRef. Either may be set, but not both.
     */
    public final ChannelEvent buildEvent() {
        CommonUtils.checkNotNull((String) this.value, "description");
        CommonUtils.checkNotNull((ChannelEventSeverity) this.target, "severity");
        CommonUtils.checkNotNull((Long) this.callback, "timestampNanos");
        CommonUtils.checkState(((ChannelRef) this.listener == null || (ChannelRef) this.context == null), "at least one of channelRef and subchannelRef must be null");
        return new ChannelEvent((String) this.value, (ChannelEventSeverity) this.target, (Long) this.callback, (ChannelRef) this.listener, (ChannelRef) this.context);
    }

    public final RequestBuilder buildRequest() {
        // Only the URL is checked here before this holder is handed to RequestBuilder.
        if ((HttpUrl) this.value != null) {
            return new RequestBuilder(this);
        }
        throw new IllegalStateException("url == null");
    }
}
