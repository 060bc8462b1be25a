/*
 * Serves as any of many callback interfaces: the constructor stores a target object and an integer
 * tag, and each callback method casts the target to the type it needs and forwards to it. Methods
 * with several behaviours switch on the tag, with the default branch taking every tag not listed;
 * the other methods ignore the tag. Nothing checks the pairing, so whoever creates an instance
 * must supply a payload of the type that the tag's branch casts to, or the call fails with
 * ClassCastException. Behaviours include UI and media listener dispatch, sign-in failure handling,
 * local event-store work and an HTTP POST of a gzip-compressed JSON body.
 */
package app.compat;

import android.content.ClipData;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import app.authapi.CollisionException;
import app.authapi.Credential;
import app.authapi.SignInResult;
import app.authimpl.SignInResultImpl;
import app.bridge.BridgeHandler;
import app.callbacks.ResultCallback;
import app.codec.Encoding;
import app.components.ErrorLog;
import app.consumers.ValueConsumer;
import app.errors.ErrorSink;
import app.files.ReportWriter;
import app.functions.ValueHandler;
import app.inputcontent.ContentInfo;
import app.linking.LinkingHandler;
import app.listeners.ListenerAction;
import app.listeners.RuleCallback;
import app.livedata.LiveDataScreen;
import app.media.MediaController;
import app.media.MediaError;
import app.media.MediaListener;
import app.media.MediaSession;
import app.media.MediaState;
import app.metadata.MetadataGroup;
import app.metrics.ClientMetrics;
import app.model.EventContext;
import app.protocol.ResponseParser;
import app.providers.ProviderHandler;
import app.reports.CrashReport;
import app.responses.AuthException;
import app.responses.AuthResponse;
import app.results.Resource;
import app.scheduling.Uploader;
import app.scheduling.WorkInitializer;
import app.scheduling.WorkScheduler;
import app.serialization.EncodingException;
import app.store.CleanableStore;
import app.store.EventStore;
import app.store.MetadataEntry;
import app.store.MetricsStore;
import app.store.StoreFunction;
import app.store.StoreTask;
import app.sync.SyncBlock;
import app.tasks.TaggedFunction;
import app.text.TextGroup;
import app.time.Clock;
import app.transport.HttpRequest;
import app.transport.HttpResponse;
import app.transport.TransportBackend;
import app.ui.ResultActivity;
import work.PermissionUtils;
import app.util.ValueBox;
import app.video.VideoSize;
import app.viewmodels.SignInHandler;
import app.views.ContentBuilder;
import app.views.ViewCompatHelper;

import apptentive.com.android.feedback.messagecenter.view.MessageCenterActivity;

import com.applovin.impl.lv;
import com.applovin.impl.ql_2;
import com.firebase.ui.auth.KickoffActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class TaggedCallback implements ResultCallback, ValueHandler, com.batch.android.f.b0_2.c_2, com.batch.android.a1.f_2, com.facebook.internal.r_2, OnFailureListener, ValueConsumer, Continuation, SyncBlock, StoreFunction, RuleCallback, ListenerAction {
    /**
     * Selects the branch in methods that switch; any value a method does not list falls to its
     * default branch.
     */
    public final int tag;
    /**
     * The target each callback acts on; its required type depends on the method and, where there
     * is a switch, on the tag.
     */
    public final Object payload;

    /**
     * The target comes first and the tag second, the reverse of the field order.
     */
    public TaggedCallback(Object target, int id) {
        this.tag = id;
        this.payload = target;
    }

    @Override
    public final void onReady() {
        // Ignores the tag; the payload must be a LiveDataScreen.
        LiveDataScreen screen = (LiveDataScreen)this.payload;
        int n = LiveDataScreen.SCREEN_STATE;
        screen.refresh();
    }

    @Override
    public final void a(com.batch.android.a1.e_2 event) {
        // Tag 5 passes the payload and event to one static helper; every other tag passes them to
        // a different class, so the payload type must match that choice.
        switch (this.tag) {
            case 5:
                com.batch.android.n0.i_2.k((com.batch.android.n0.i_2)this.payload, event);
                return;
            default:
                com.batch.android.n0.j_2.l((com.batch.android.n0.j_2)this.payload, event);
                return;
        }
    }

    @Override
    public final void accept(Object object) {
        // The roles are inverted: the stored exception is delivered to the ErrorSink given as the
        // argument, so one instance can report the same exception to many sinks.
        Exception exception = (Exception)this.payload;
        ((ErrorSink)object).onError(exception);
    }

    @Override
    public final Object apply(Object object) {
        // The outer catch rethrows any throwable unchanged through rethrowUnchecked, so checked
        // exceptions such as an IOException from opening the connection propagate without
        // wrapping.
        try {
            switch (this.tag) {
                case 3: {
                    // Tag 3 hands the payload and the argument to a static helper.
                    return com.applovin.impl.sdk.ad.b_2.G((ValueHandler)this.payload, (ql_2)object);
                }
                case 15: {
                    // Tag 15 sends the request as a POST and maps the outcome to an HttpResponse
                    // holding the status, an optional redirect URL and a delay in milliseconds.
                    TransportBackend backend = (TransportBackend)this.payload;
                    HttpRequest request = (HttpRequest)object;
                    URL url = request.url;
                    String string = PermissionUtils.logTag("CctTransportBackend");
                    if (Log.isLoggable(string, 4)) {
                        Log.i(string, String.format("Making request to: %s", url));
                    }
                    HttpURLConnection httpURLConnection = (HttpURLConnection)request.url.openConnection();
                    // The connect timeout is fixed at 30 seconds; the read timeout comes from the
                    // backend.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.readTimeout);
                    // Output must be enabled before getOutputStream can send a body.
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed, so 301, 302 and 307 come back to the caller
                    // along with the Location URL.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.2.0"));
                    // These headers declare a gzip-compressed JSON body and accept a gzip reply,
                    // matching the streams used below.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The key header is sent only when the request carries a key.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Closing the gzip stream at the end of this block writes its trailer, so the
                    // body is complete before the status is read.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                            OutputStream stream = new GZIPOutputStream(outputStream)) {
                        backend.encoder.encode(request.body, new BufferedWriter(new OutputStreamWriter(stream)));
                    }
                    catch (ConnectException | UnknownHostException exception) {
                        PermissionUtils.logError("CctTransportBackend", "Couldn't open connection, returning with 500", exception);
                        return new HttpResponse(500, null, 0L);
                    }
                    catch (EncodingException | IOException exception) {
                        PermissionUtils.logError("CctTransportBackend", "Couldn't encode request, returning with 400", exception);
                        return new HttpResponse(400, null, 0L);
                    }
                    // An IOException while reading the status is not caught here; it propagates
                    // through the outer catch.
                    int n = httpURLConnection.getResponseCode();
                    Integer code = n;
                    string = PermissionUtils.logTag("CctTransportBackend");
                    if (Log.isLoggable(string, 4)) {
                        Log.i(string, String.format("Status Code: %d", code));
                    }
                    PermissionUtils.logDebug(httpURLConnection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
                    PermissionUtils.logDebug(httpURLConnection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
                    // Example: 503 returns (503, null, 0), 200 parses the body, and 301, 302 or
                    // 307 go to the redirect return.
                    if (n != 302 && n != 301 && n != 307) {
                        if (n != 200) {
                            return new HttpResponse(n, null, 0L);
                        }
                        try (InputStream inputStream = httpURLConnection.getInputStream();
                                InputStream stream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                            // Only the parsed delay is kept from the response body.
                            return new HttpResponse(n, null, ResponseParser.parse(new BufferedReader(new InputStreamReader(stream))).delayMillis);
                        }
                    }
                    // A missing or malformed Location header makes the URL constructor throw, and
                    // that exception propagates.
                    String location = httpURLConnection.getHeaderField("Location");
                    return new HttpResponse(n, new URL(location), 0L);
                }
                default: {
                    // The default tag groups metadata rows by the long in column 0, adding an
                    // entry built from columns 1 and 2 to that key's set in the payload map.
                    Map map = (Map)this.payload;
                    Cursor cursor = (Cursor)object;
                    Encoding encoding = EventStore.DEFAULT_ENCODING;
                    while (cursor.moveToNext()) {
                        long l = cursor.getLong(0);
                        // The primitive key is boxed to Long, so the map's keys must be Longs. A
                        // set is created for the first row of each key. Example: rows (7, a, b)
                        // and (7, c, d) give key 7 a set of two entries.
                        Set set = (Set)map.get(l);
                        if (set == null) {
                            set = new HashSet();
                            map.put(l, set);
                        }
                        set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
                    }
                    // Results go into the payload map; this branch always returns null.
                    return null;
                }
            }
        }
        catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public final boolean commitContent(ErrorLog errorLog, int n, Bundle bundle) {
        View view = (View)this.payload;
        // On API 25 and up, flag bit 1 means read access to the content URI must be requested
        // first; if that request throws, the content is refused.
        if (Build.VERSION.SDK_INT >= 25 && (n & 1) != 0) {
            try {
                ((ContentInfo)errorLog.content).requestPermission();
            }
            catch (Exception exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                return false;
            }
            Parcelable parcelable = (Parcelable)((ContentInfo)errorLog.content).getInfo();
            // The caller's bundle is copied rather than changed before the content info is added
            // to it.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        // The content URI and its description become a one-item clip, with the link URI and extras
        // attached to it.
        ClipData clipData = new ClipData(((ContentInfo)errorLog.content).getDescription(), new ClipData.Item(((ContentInfo)errorLog.content).getContentUri()));
        BridgeHandler bridgeHandler = new BridgeHandler(clipData, 2);
        Uri uri = ((ContentInfo)errorLog.content).getLinkUri();
        ((ContentBuilder)bridgeHandler.data).setLinkUri(uri);
        ((ContentBuilder)bridgeHandler.data).setExtras(bundle);
        // performReceiveContent returns whatever the view did not consume; null means everything
        // was taken, which counts as success.
        if (ViewCompatHelper.performReceiveContent(view, ((ContentBuilder)bridgeHandler.data).build()) == null) return true;
        return false;
    }

    @Override
    public final void onUriSelected(Object object) {
        // Forwards the payload activity and the chosen URI to a static helper on that activity
        // class.
        MessageCenterActivity.y((MessageCenterActivity)this.payload, (Uri)object);
    }

    @Override
    public final void e(boolean bl) {
        String string = (String)this.payload;
        int n = com.facebook.q_2.b;
        // A false flag does nothing. Otherwise the payload string is parsed as a crash report and
        // written under the report's own file name, but only if it has both a type and data; write
        // failures are also swallowed.
        if (bl) {
            try {
                CrashReport report = new CrashReport(string);
                if (report.type != null && report.data != null) {
                    ReportWriter.write(report.fileName, report.toString());
                }
            }
            catch (Exception exception) {
                // a report that can't be read is skipped
            }
        }
    }

    @Override
    public final Object execute() {
        switch (this.tag) {
            case 16: {
                // Tag 16 computes a cutoff of now minus the configured maximum age and runs it,
                // together with the store, inside one transaction. Example: time 10000 and maxAge
                // 3000 give a cutoff of 7000. The Integer result is unboxed, so a null result
                // would throw.
                EventStore store = (EventStore)(CleanableStore)this.payload;
                long cutoff = ((Clock)store.clock).getTime() - store.config.maxAge;
                return ((Integer)store.inTransaction(new lv(store, cutoff, 1))).intValue();
            }
            case 17: {
                EventStore store = (EventStore)((Uploader)this.payload).eventStore;
                // Tag 17 runs a fixed store task inside a transaction and returns null.
                store.inTransaction(new StoreTask(store, 0));
                return null;
            }
            case 18: {
                // Tag 18 reads the dropped-event counts inside an explicit transaction.
                // endTransaction in finally commits only if setTransactionSuccessful was reached,
                // so a failure in the row callback rolls back the transaction and the exception
                // propagates.
                EventStore store = (EventStore)(MetricsStore)this.payload;
                int n = ClientMetrics.DEFAULT_VALUE;
                ValueBox box = new ValueBox(5);
                HashMap map = new HashMap<>();
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                ClientMetrics metrics;
                try {
                    metrics = (ClientMetrics)EventStore.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new com.batch.android.n0.p_2(7, store, map, box));
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
                return metrics;
            }
            default: {
                WorkInitializer initializer = (WorkInitializer)this.payload;
                EventStore store = (EventStore)initializer.store;
                // The default tag fetches pending event contexts inside one transaction and
                // schedules each one only after that transaction has returned, so scheduling
                // happens outside it.
                for (EventContext context : (Iterable<EventContext>)store.inTransaction(new TaggedFunction(14))) {
                    ((WorkScheduler)initializer.scheduler).schedule(context, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public final void invoke(Object object) {
        // Each tag delivers a different payload to the MediaListener argument: 23 a state, 24 the
        // session's current state as read at call time, 25 text, 26 an error, 27 metadata, and any
        // other tag a video size.
        switch (this.tag) {
            case 23: {
                MediaState state = (MediaState)this.payload;
                MediaListener listener = (MediaListener)object;
                int n = MediaController.DEFAULT_FLAGS;
                listener.onStateChanged(state);
                return;
            }
            case 24: {
                MediaSession session = (MediaSession)this.payload;
                ((MediaListener)object).onStateChanged(session.holder.currentState);
                return;
            }
            case 25: {
                TextGroup textGroup = (TextGroup)this.payload;
                ((MediaListener)object).onTextUpdate(textGroup);
                return;
            }
            case 26: {
                MediaError mediaError = (MediaError)this.payload;
                ((MediaListener)object).onErrorUpdate(mediaError);
                return;
            }
            case 27: {
                MetadataGroup metadataGroup = (MetadataGroup)this.payload;
                ((MediaListener)object).onMetadataUpdate(metadataGroup);
                return;
            }
            default: {
                VideoSize videoSize = (VideoSize)this.payload;
                ((MediaListener)object).onSizeUpdate(videoSize);
                return;
            }
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (this.tag) {
            case 9: {
                // Tag 9 finishes the sign-in activity with result code 0 and an error response
                // that wraps the exception.
                ResultActivity activity = (KickoffActivity)this.payload;
                int m = KickoffActivity.m;
                activity.finishWithResult(0, AuthResponse.fromError(new AuthException(2, exception)));
                return;
            }
            case 10: {
                ((SignInHandler)this.payload).setResult(Resource.forFailure(exception));
                return;
            }
            case 13: {
                ((ProviderHandler)this.payload).setResult(Resource.forFailure(exception));
                return;
            }
            default: {
                // For the default tag, a CollisionException goes to onCollision with its
                // credential instead of being reported as a failure; any other exception becomes a
                // failure resource.
                LinkingHandler handler = (LinkingHandler)this.payload;
                if (exception instanceof CollisionException) {
                    handler.onCollision(((CollisionException)exception).credential);
                } else {
                    handler.setResult(Resource.forFailure(exception));
                }
                return;
            }
        }
    }

    @Override
    public final Object then(Task task) {
        Credential credential = (Credential)this.payload;
        // On success, the stored credential is linked to the account from the sign-in result and
        // link's result is returned; on failure, the failed task itself is returned.
        boolean bl = task.isSuccessful();
        if (bl) {
            return ((SignInResultImpl)(SignInResult)task.getResult()).account.link(credential);
        }
        return task;
    }

    @Override
    public final void a(com.batch.android.f.b0_2 message) {
        // Forwards the payload, as a Context, and the message to a static helper.
        com.batch.android.b.f_2.b((Context)this.payload, message);
    }

    // lets checked exceptions pass through methods that don't declare them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at run time,
        // so the original throwable is thrown as it is. The RuntimeException return type lets
        // callers write throw, so the compiler sees that the path ends there.
        throw (T)throwable;
    }
}
