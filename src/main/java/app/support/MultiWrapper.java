/*
 * Adapts many unrelated objects to a few callback and encoder interfaces: a constructor stores the
 * object in target along with a numeric role code, and each method casts target to the one type it
 * works with. Methods shared by several roles, such as size, logEvent, onApplyWindowInsets, then
 * and toString, switch on that code; the others assume their role, so calling one on a wrapper
 * built for another role throws ClassCastException. In the protobuf writer role, the
 * CodedOutputStream constructor links the stream back to this wrapper, so nested group contents
 * come back through the same field methods.
 */
package app.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import viewcompat.OverlayHost;
import viewcompat.ViewCompatHelper;
import viewcompat.WindowInsetsCompat;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzfp;
import com.google.android.gms.measurement.internal.zzhd;
import com.google.android.gms.measurement.internal.zzmp;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.internal.GenericIdpActivity;
import com.google.firebase.components.ComponentDiscoveryService;
import com.google.protobuf.ByteString;
import com.google.protobuf.Schema;

import rpc.RequestHeaders;
import rpc.StreamSignal;

import app.ad.SignalHolder;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.WeakHashMap;
import java.util.concurrent.TimeoutException;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import format.NumberFormatter;

import accessibility.DelegateHost;
import analytics.AnalyticsHandle;
import analytics.AnalyticsHandleImpl;
import app.dispatch.CameraTopPanelBinding;
import app.di.Helpers;
import appcheck.TokenResult;
import authlogging.AuthLogger;
import bars.InsetsHolder;
import codec.BaseCodec;
import collection.support.EventTask;
import crash.CrashController;
import crash.CrashHandlingTask;
import crash.TaskAwait;
import crypto.CipherFactory;
import crypto.CipherSupplier;
import defaults.SharedDefaults;
import encoding.ObjectEncoder;
import entries.Entry;
import errors.ConfigClientException;
import events.EventLogger;
import failures.TokenError;
import graphicscompat.InsetValues;
import json.JsonEncoderConfig;
import json.JsonEncoderContext;
import relay.RelayTarget;
import remoteconfig.ConfigCache;
import remoteconfig.ConfigSnapshot;
import remoteconfig.ParameterResolver;
import rollouts.Assignment;
import rollouts.AssignmentBuilder;
import rollouts.TaskEvent;
import scrim.MenuPresenter;
import scrim.ScrimInsetsLayout;
import sessions.SessionSource;
import styling.DefaultStyleHandler;
import styling.StyleHandler;
import swipe.DismissListener;
import tracing.Tracer;
import transport.ClientStream;
import transport.TransportState;

public final class MultiWrapper implements FieldWriter, DelegateHost, EventLogger, OverlayHost, CipherSupplier, Continuation, ObjectEncoder, RelayTarget {
    /**
     * Public and mutable; whatever is stored here must match the role code, because every method
     * casts it without checking.
     */
    public Object target;
    // Selects which role the wrapped target plays.
    public int type;

    /**
     * Forwards to the object returned by the target's d(); put, update, remove, attach and detach
     * below forward the same way.
     */
    @Override
    public Entry lookup(int i) {
        return ((android.support.v4.media.d_2)this.target).d().lookup(i);
    }

    /**
     * Type 24 reports the ByteString length. Any other type reads target as a flat array of
     * alternating names and values and returns the pair count; integer division drops an odd
     * trailing entry, so a 5-element array gives 2.
     */
    public int size() {
        switch(type) {
            case 24 :
                return ((ByteString)target).size();
            default :
                return ((String[])this.target).length / 2;
        }
    }

    /**
     * Signed and unsigned fixed 32-bit fields have the same four-byte encoding, so this method and
     * writeFixed32 make the identical v0 call.
     */
    public void writeSFixed32(int i, int j) throws IOException {
        ((com.google.protobuf.CodedOutputStream)target).v0(i, j);
    }

    public void writeBool(int i, boolean flag) throws IOException {
        ((com.google.protobuf.CodedOutputStream)target).r0(i, flag);
    }

    public void writeInt32(int i, int j) throws IOException {
        ((com.google.protobuf.CodedOutputStream)target).z0(i, j);
    }

    /**
     * Enum numbers are written exactly like int32 values, through the same z0 call.
     */
    public void writeEnum(int i, int j) throws IOException {
        ((com.google.protobuf.CodedOutputStream)target).z0(i, j);
    }

    /**
     * Maps signed values to unsigned ones so small magnitudes stay short before G0: -1 gives (-2)
     * ^ (-1) = 1, 1 gives 2 ^ 0 = 2, and -2 gives (-4) ^ (-1) = 3.
     */
    public void writeSInt32(int i, int j) throws IOException {
        com.google.protobuf.CodedOutputStream output = ((com.google.protobuf.CodedOutputStream)target);
        // ZigZag encoding
        output.G0(i, (j << 1 ^ j >> 31));
    }

    public void writeFixed32(int i, int j) throws IOException {
        ((com.google.protobuf.CodedOutputStream)target).v0(i, j);
    }

    /**
     * Unsigned values go straight to G0, the same call writeSInt32 makes after its ZigZag step.
     */
    public void writeUInt32(int i, int j) throws IOException {
        ((com.google.protobuf.CodedOutputStream)target).G0(i, j);
    }

    public void writeInt64(int i, long l) throws IOException {
        ((com.google.protobuf.CodedOutputStream)target).I0(i, l);
    }

    /**
     * int64 and uint64 share the I0 call because their bits are written unchanged.
     */
    public void writeUInt64(int i, long l) throws IOException {
        ((com.google.protobuf.CodedOutputStream)target).I0(i, l);
    }

    /**
     * The arithmetic shift l >> 63 is 0 for non-negative values and all ones for negative ones, so
     * -3 becomes (-6) ^ (-1) = 5 and 3 becomes 6.
     */
    public void writeSInt64(int i, long l) throws IOException {
        com.google.protobuf.CodedOutputStream output = ((com.google.protobuf.CodedOutputStream)target);
        // ZigZag encoding
        output.I0(i, (l << 1 ^ l >> 63));
    }

    /**
     * Signed and unsigned fixed 64-bit fields both go through x0 with their raw bits.
     */
    public void writeFixed64(int i, long l) throws IOException {
        ((com.google.protobuf.CodedOutputStream)target).x0(i, l);
    }

    public void writeSFixed64(int i, long l) throws IOException {
        ((com.google.protobuf.CodedOutputStream)target).x0(i, l);
    }

    /**
     * The value comes first and the field number second, the reverse of the integer writers; raw
     * bits keep any NaN payload exactly as given.
     */
    public void writeFloat(float f, int i) throws IOException {
        com.google.protobuf.CodedOutputStream output = (com.google.protobuf.CodedOutputStream)target;
        output.v0(i, Float.floatToRawIntBits(f));
    }

    public void writeDouble(double d, int i) throws IOException {
        com.google.protobuf.CodedOutputStream output = (com.google.protobuf.CodedOutputStream)target;
        output.x0(i, Double.doubleToRawLongBits(d));
    }

    public void writeBytes(int i, ByteString bytes) throws IOException {
        ((com.google.protobuf.CodedOutputStream)target).t0(i, bytes);
    }

    /**
     * value must be a b_2 instance; B0 is given the schema so it can encode the nested message.
     */
    public void writeMessage(int i, Schema schema, Object value) throws IOException {
        ((com.google.protobuf.CodedOutputStream)target).B0(i, ((com.google.protobuf.b_2)value), schema);
    }

    public void writeGroup(int i, Schema schema, Object value) throws IOException {
        com.google.protobuf.CodedOutputStream output = (com.google.protobuf.CodedOutputStream)target;
        com.google.protobuf.b_2 message = (com.google.protobuf.b_2)value;
        // Start-group and end-group wire types
        output.F0(i, 3);
        // The schema writes the group body through output.c, which the CodedOutputStream
        // constructor below sets to this wrapper, so nested fields pass through these same methods
        // between the two tags.
        schema.writeTo(message, output.c);
        output.F0(i, 4);
    }

    @Override
    public boolean perform(View view) {
        // Only when the behavior's s(view) accepts the view is it slid off and hidden; otherwise
        // nothing changes and false is returned.
        if(((SwipeDismissBehavior)target).s(view)) {
            int i = 1;
            WeakHashMap animatorMap = ViewCompatHelper.animatorMap;
            if(view.getLayoutDirection() != 1) {
                i = 0;
            }
            // i is 1 only for right-to-left layout. The view moves one full width left when e is 0
            // in right-to-left or e is 1 in left-to-right, and right otherwise; with e = 0 in a
            // left-to-right view of width 300 it moves +300.
            view.offsetLeftAndRight((((SwipeDismissBehavior)target).e == 0 && i != 0 || ((SwipeDismissBehavior)target).e == 1 && i == 0 ? -view.getWidth() : view.getWidth()));
            view.setAlpha(0.0f);
            DismissListener listener = ((SwipeDismissBehavior)target).b;
            if(listener != null) {
                listener.onDismiss(view);
            }
            return true;
        }
        return false;
    }

    @Override
    public void logAppEvent(String appId, String name, Bundle params) {
        // An empty or null appId is only logged when the service n exists and is otherwise dropped
        // silently; a known appId hands an EventTask carrying this wrapper and the event to
        // zzl().E.
        if(TextUtils.isEmpty(appId)) {
            zzhd service = ((zzmp)target).n;
            if(service != null) {
                zzfp log = service.k;
                zzhd.d(log);
                log.h.d("AppId not known when logging event", name);
                return;
            }
        }
        else {
            ((zzmp)target).zzl().E(new EventTask(this, appId, name, params, 10));
        }
    }

    @Override
    public void logEvent(Bundle params, String name) {
        // Type 14 passes the event to the analytics handle with the fixed string "clx" between
        // params and name; every other type assumes a FirebaseAnalytics target.
        switch(type) {
            case 14 :
                ((AnalyticsHandleImpl)(AnalyticsHandle)target).logEvent(params, "clx", name);
                return;
            default :
                ((FirebaseAnalytics)target).a.zza(name, params);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view0, WindowInsetsCompat insets) {
        switch(this.type) {
            case 4 : {
                ScrimInsetsLayout layout = (ScrimInsetsLayout)target;
                // The rect is created on first dispatch and reused after that; Rect.set takes
                // left, top, right, bottom, so b(), d(), c() and a() are read as those sides here
                // and in the default branch.
                if(layout.insets == null) {
                    layout.insets = new Rect();
                }
                ((ScrimInsetsLayout)target).insets.set(insets.b(), insets.d(), insets.c(), insets.a());
                MenuPresenter presenter = ((NavigationView)((ScrimInsetsLayout)target)).k;
                int top = insets.d();
                // The menu's top padding is reset only when the top inset changes, and it gets the
                // inset only if the header has no children and behindStatusBar is set; otherwise
                // it gets 0.
                if(presenter.paddingTopDefault != top) {
                    presenter.paddingTopDefault = top;
                    boolean z = presenter.headerLayout.getChildCount() == 0 && presenter.behindStatusBar;
                    View view = presenter.menuView;
                    view.setPadding(0, (z ? presenter.paddingTopDefault : 0), 0, view.getPaddingBottom());
                }
                // Bottom padding always follows the bottom inset, even when the top inset is
                // unchanged.
                presenter.menuView.setPadding(0, presenter.menuView.getPaddingTop(), 0, insets.a());
                ViewCompatHelper.dispatchApplyWindowInsets(presenter.headerLayout, insets);
                ((ScrimInsetsLayout)target).setWillNotDraw(!insets.a.getSystemWindowInsets().equals(InsetValues.NONE) && ((ScrimInsetsLayout)target).insetForeground != null ? false : true);
                ((ScrimInsetsLayout)target).postInvalidateOnAnimation();
                // Drawing stays enabled only when the system window insets are nonzero and a
                // foreground is set; the insets are then returned with their system window part
                // consumed.
                return insets.a.consumeSystemWindowInsets();
            }
            // Other types store the bottom, left and right insets on the holder and let it apply
            // them. The top inset is not stored, and the insets are passed on unconsumed.
            default : {
                ((InsetsHolder)target).bottomInset = insets.a();
                ((InsetsHolder)target).leftInset = insets.b();
                ((InsetsHolder)target).rightInset = insets.c();
                ((InsetsHolder)target).applyInsets();
                return insets;
            }
        }
    }

    @Override
    public void put(int i, StreamSignal signal) {
        ((android.support.v4.media.d_2)this.target).d().put(i, signal);
    }

    @Override
    public void update(int i, StreamSignal signal) {
        ((android.support.v4.media.d_2)this.target).d().update(i, signal);
    }

    @Override
    public Object get() throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Passes null to the factory's create; the checked exceptions from building a cipher
        // propagate to the caller.
        return ((CipherFactory)target).create(null);
    }

    @Override
    public void remove(int i) {
        ((android.support.v4.media.d_2)this.target).d().remove(i);
    }

    @Override
    public void attach(SignalHolder holder) {
        ((android.support.v4.media.d_2)this.target).d().attach(holder);
    }

    @Override
    public void detach(SignalHolder holder) {
        ((android.support.v4.media.d_2)this.target).d().detach(holder);
    }

    /**
     * Any IOException from encoding is ignored, and whatever text was written before it is still
     * returned.
     */
    public String encodeToString(Object value) {
        StringWriter stringWriter = new StringWriter();
        try {
            this.encode(value, stringWriter);
        }
        catch(IOException unused_ex) {
        }
        return stringWriter.toString();
    }

    public void encode(Object value, Writer writer) throws IOException {
        JsonEncoderConfig config = (JsonEncoderConfig)target;
        // A new context is built on every call from the config's object encoders, value encoders,
        // fallback encoder and null-value setting; the context is closed first and then its JSON
        // writer is flushed into writer.
        JsonEncoderContext context = new JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
        context.add(value);
        context.close();
        context.jsonWriter.flush();
    }

    public TaskEvent parseRollouts(ConfigSnapshot snapshot) throws ConfigClientException {
        // Each rollout entry becomes one Assignment stamped with the snapshot's template version.
        // Any JSONException, such as a missing rolloutId, variantId or key list, aborts the whole
        // parse with ConfigClientException.
        JSONArray rollouts = snapshot.rolloutMetadata;
        long templateVersion = snapshot.templateVersion;
        HashSet assignments = new HashSet();
        for(int i = 0; i < rollouts.length(); ++i) {
            try {
                JSONObject rollout = rollouts.getJSONObject(i);
                String rolloutId = rollout.getString("rolloutId");
                JSONArray keys = rollout.getJSONArray("affectedParameterKeys");
                if(keys.length() > 1) {
                    String message = String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s", rolloutId, keys);
                    Log.w("FirebaseRemoteConfig", message);
                }
                // Only the first affected key is used; an empty key list gives the default empty
                // key instead of throwing.
                String parameterKey = keys.optString(0, "");
                ParameterResolver resolver = (ParameterResolver)target;
                ConfigCache activatedCache = resolver.activatedCache;
                String value = ParameterResolver.readString(activatedCache, parameterKey);
                // Only a value found in the activated cache notifies the resolver's listeners,
                // with the activated snapshot; a value from the defaults cache, or the empty
                // fallback, does not.
                if(value != null) {
                    resolver.notifyListeners(ParameterResolver.readSnapshot(activatedCache), parameterKey);
                }
                else {
                    // Lookup order is activated cache, then defaults cache, then an empty string
                    // with a warning.
                    value = ParameterResolver.readString(resolver.defaultsCache, parameterKey);
                    if(value == null) {
                        String message = String.format("No value of type '%s' exists for parameter key '%s'.", "String", parameterKey);
                        Log.w("FirebaseRemoteConfig", message);
                        value = "";
                    }
                }
                int marker = Assignment.initMarker;
                AssignmentBuilder builder = new AssignmentBuilder();
                if(rolloutId == null) {
                    throw new NullPointerException("Null rolloutId");
                }
                builder.rolloutId = rolloutId;
                String variantId = rollout.getString("variantId");
                if(variantId == null) {
                    throw new NullPointerException("Null variantId");
                }
                builder.variantId = variantId;
                if(parameterKey == null) {
                    throw new NullPointerException("Null parameterKey");
                }
                builder.parameterKey = parameterKey;
                builder.parameterValue = value;
                builder.templateVersion = templateVersion;
                builder.setFlags = (byte)(builder.setFlags | 1);
                assignments.add(builder.build());
            }
            catch(JSONException jsonException) {
                throw new ConfigClientException("Exception parsing rollouts metadata to create RolloutsState.", jsonException);
            }
        }
        return new TaskEvent(assignments);
    }

    public void handleUncaughtException(CameraTopPanelBinding settingsData, Thread thread, Throwable throwable) {
        CrashController controller = (CrashController)target;
        // Holding the controller's monitor makes concurrent uncaught exceptions wait for each
        // other. The crash time is taken before the CrashHandlingTask is submitted to the
        // controller's worker, so it reflects when handling began.
        synchronized(controller) {
            String s = "Handling uncaught exception \"" + throwable + "\" from thread " + thread.getName();
            // Level 3 is Log.DEBUG, so the message is always built but printed only when debug
            // logging is on for the tag.
            if(Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", s, null);
            }
            long currentTimeMillis = System.currentTimeMillis();
            Task task = controller.worker.submitTask(new CrashHandlingTask(controller, currentTimeMillis, throwable, thread, settingsData));
            try {
                // A timeout or any other failure while waiting is logged and then swallowed;
                // nothing reaches the calling thread.
                TaskAwait.await(task);
            }
            catch(TimeoutException unused_ex) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            }
            catch(Exception exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", exception);
            }
        }
    }

    public void sendRequest(RequestHeaders headers, byte[] payload) {
        Tracer.begin();
        try {
            // The path is "/" plus the full method name. With a payload the stream switches to GET
            // and the payload travels base64-encoded as the query string, so method a.B/C gives
            // "/a.B/C?" followed by the encoded bytes.
            String s = "/" + ((ClientStream)target).method.fullMethodName;
            if(payload != null) {
                ((ClientStream)target).useGet = true;
                s = s + "?" + BaseCodec.BASE64.encode(payload);
            }
            // The transport state is started while holding its own lock.
            synchronized(((ClientStream)target).state.lock) {
                TransportState.start(((ClientStream)target).state, headers, s);
            }
        }
        catch(Throwable throwable) {
            try {
                Tracer.impl.getClass();
            }
            catch(Throwable suppressed) {
                // Any error raised by the tracing step is attached as a suppressed exception, and
                // the original failure is rethrown unchanged.
                throwable.addSuppressed(suppressed);
            }
            throw throwable;
        }
        Tracer.impl.getClass();
    }

    public void setFieldValue(Object object, Serializable value) {
        try {
            ((Field)target).set(object, value);
        }
        catch(IllegalAccessException illegalAccessException) {
            // The constructor already made the field accessible, so this exception is treated as
            // impossible and rethrown as an AssertionError.
            throw new AssertionError(illegalAccessException);
        }
    }

    @Override
    public Object then(Task task) {
        switch(this.type) {
            // Type 10 adds the App Check token to the URI as a "fac=" fragment. When the result
            // carries an error it is logged, but result.token is still appended; when the task
            // failed, the URI is rebuilt without any fragment.
            case 10 : {
                Uri uri = (Uri)this.target;
                AuthLogger logger = GenericIdpActivity.i;
                android.net.Uri.Builder builder = uri.buildUpon();
                if(task.isSuccessful()) {
                    TokenResult result = (TokenResult)task.getResult();
                    TokenError error = result.error;
                    if(error != null) {
                        String s = "Error getting App Check token; using placeholder token instead. Error: " + error;
                        Log.w("GenericIdpActivity", s);
                    }
                    builder.fragment("fac=" + result.token);
                }
                else {
                    Log.e("GenericIdpActivity", "Unexpected error getting App Check token: " + task.getException().getMessage());
                }
                return builder.build();
            }
            default : {
                NumberFormatter wrapper = (NumberFormatter)this.target;
                // If the token task failed, the wrapper is run with the fixed string
                // "NO_RECAPTCHA" instead of a token; on success the token string is passed
                // through.
                if(!task.isSuccessful()) {
                    Throwable exception = task.getException();
                    Preconditions.j(exception);
                    Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + exception.getMessage() + "\n\n Failing open with a fake token.");
                    return wrapper.execute("NO_RECAPTCHA");
                }
                return wrapper.execute(((String)task.getResult()));
            }
        }
    }

    @Override
    public String toString() {
        // Type 21 gives the URL text and type 28 prints one "name: value" line per pair, so
        // {"A","1","B","2"} yields "A: 1\nB: 2\n". Because size() rounds the pair count down, both
        // indexes always stay inside the array.
        switch(type) {
            case 21 : {
                return ((URL)target).toString();
            }
            case 28 : {
                StringBuilder stringBuilder = new StringBuilder();
                int count = this.size();
                for(int i = 0; i < count; ++i) {
                    int keyIndex = i * 2;
                    String key = keyIndex < 0 || keyIndex >= ((String[])this.target).length ? null : ((String[])this.target)[keyIndex];
                    stringBuilder.append(key);
                    stringBuilder.append(": ");
                    int valueIndex = keyIndex + 1;
                    String value = valueIndex < 0 || valueIndex >= ((String[])this.target).length ? null : ((String[])this.target)[valueIndex];
                    stringBuilder.append(value);
                    stringBuilder.append("\n");
                }
                return stringBuilder.toString();
            }
            default : {
                return super.toString();
            }
        }
    }

    /**
     * The caller must pass a type code that matches the runtime type of target.
     */
    public MultiWrapper(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 29 wraps the analytics instance for the context and at once passes Boolean.TRUE to zza
     * on its a field.
     */
    public MultiWrapper(Context context) {
        this.type = 29;
        this.target = FirebaseAnalytics.getInstance(context);
        ((FirebaseAnalytics)this.target).a.zza(Boolean.TRUE);
    }

    /**
     * Type 25 creates the class named at index 9 of the typed array by reflection. Any failure,
     * including a null or unknown name or a class that is not a StyleHandler, falls back to
     * DefaultStyleHandler.
     */
    public MultiWrapper(TypedArray typedArray) {
        this.type = 25;
        this.target = null;
        String s = typedArray.getString(9);
        try {
            this.target = (StyleHandler)Class.forName(s).newInstance();
        }
        catch(Exception unused_ex) {
            this.target = new DefaultStyleHandler();
        }
    }

    public MultiWrapper(CipherFactory factory) {
        this(factory, 9);
    }

    /**
     * Type 28 copies the builder's list into a new String array, so later changes to the builder
     * do not show here; size() and toString() read it as name/value pairs.
     */
    public MultiWrapper(com.facebook.e0_2 builder) {
        this.type = 28;
        ArrayList list = builder.a;
        this.target = (String[])list.toArray(new String[list.size()]);
    }

    /**
     * The int argument is ignored.
     */
    public MultiWrapper(com.facebook.e0_2 builder, int v) {
        this(builder);
    }

    /**
     * Type 23. A null stream throws before any field is set; otherwise the stream's c field points
     * back to this wrapper, and writeGroup depends on that link.
     */
    public MultiWrapper(com.google.protobuf.CodedOutputStream output) {
        this.type = 23;
        Charset charset = com.google.protobuf.q0_2.a;
        if(output == null) {
            throw new NullPointerException("output");
        }
        this.target = output;
        output.c = this;
    }

    /**
     * Type 8 makes the field accessible once here, so setFieldValue can write to it without
     * further access checks.
     */
    public MultiWrapper(Field field) {
        this.type = 8;
        this.target = field;
        field.setAccessible(true);
    }

    public MultiWrapper(Field field, int v) {
        this(field);
    }

    /**
     * The helpers argument is unused, and the type 20 branch of the int constructor leaves target
     * null.
     */
    public MultiWrapper(Helpers helpers) {
        this(20);
    }

    public MultiWrapper(MaterialButtonToggleGroup group) {
        this(group, 2);
    }

    /**
     * Type 7 clamps both of the behavior's fractions g and h into [0, 1], so 0.1 and 0.6 pass
     * unchanged, and sets e to 0, the mode perform() reads to pick the slide direction.
     */
    public MultiWrapper(SwipeDismissBehavior behavior) {
        this.type = 7;
        this.target = behavior;
        behavior.g = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        behavior.h = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        behavior.e = 0;
    }

    public MultiWrapper(int v) {
        this.type = v;
        // Only type 20 leaves target null; every other code gets SharedDefaults.DEFAULT.
        switch(v) {
            case 20 : {
                return;
            }
            default : {
                this.target = SharedDefaults.DEFAULT;
                return;
            }
        }
    }

    public MultiWrapper(SessionSource source) {
        this(source, 17);
    }

    /**
     * Type 12, with the ComponentDiscoveryService class object itself as the target.
     */
    public MultiWrapper() {
        this(ComponentDiscoveryService.class, 12);
    }

    /**
     * The owner argument is unused; the result is type 18 with SharedDefaults.DEFAULT as target.
     */
    public MultiWrapper(Object owner) {
        this(18);
    }
}
