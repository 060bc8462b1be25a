/*
 * Runnable whose taskType picks one of several unrelated jobs; owner, payload and extra are cast
 * to whatever each branch needs. Type 0 counts a session start and starts a JournalFragment, and
 * type 2 stores a config as JSON in shared preferences and then notifies a callback. Type 3 runs a
 * runnable in a gRPC SynchronizationContext, types 4 to 7 forward channel events and
 * connectivity-state changes, and type 8 opens a plain or TLS socket and records transport
 * attributes. Every other value, including 1, runs outlier detection and ejection over a tracker
 * map. A Throwable from any branch escapes run unchanged through rethrowUnchecked.
 */
package app.session2;

import android.content.Context;
import android.content.SharedPreferences;

import io.grpc.SecurityLevel;
import io.grpc.Status;
import io.grpc.StatusException;
import io.grpc.SynchronizationContext;

import gj.b3_2;
import gj.k3_2;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public final class UrlLoaderTask implements Runnable {
    /**
     * Selects the branch in run and in toString; the three Object fields have no fixed type, and
     * their meaning depends on this value.
     */
    public final int taskType;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public UrlLoaderTask(int taskType, Object owner, Object payload, Object extra) {
        this.taskType = taskType;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        try {
            switch (taskType) {
                case 0:
                    {
                        ((SessionParams) ((EventStore) owner).target).counter++;
                        Context context = ((d1_2) payload).context;
                        EventStore stop = new EventStore(this);
                        int value = Constants.VALUE;
                        try {
                            // Any Throwable from building or starting the fragment is dropped, so
                            // the counter stays incremented even if the start fails.
                            JournalFragment fragment = new JournalFragment(context, stop);
                            fragment.start();
                        } catch (Throwable e) {
                            // ignore
                        }
                        return;
                    }

                case 2:
                    {
                        // A null callback is allowed; both the success and the error notification
                        // check for it.
                        SessionCallback callback = (SessionCallback) extra;
                        try {
                            MapViewModel viewModel = (MapViewModel) owner;
                            // Mode 0 is Context.MODE_PRIVATE.
                            SharedPreferences.Editor editor = viewModel.context.getSharedPreferences("singular-pref-config-manager", 0).edit();
                            DialogFragment inst = (DialogFragment) payload;
                            inst.getClass();
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            JSONObject jsonObj;
                            try {
                                // The config is converted to JSON text with Gson and then parsed
                                // as a JSONObject; if that fails, an empty object "{}" is stored
                                // in its place.
                                jsonObj = new JSONObject(gson.toJson(inst));
                            } catch (Exception e) {
                                int logLevel = DialogFragment.LOG_LEVEL;
                                StringUtils.formatException(e);
                                jsonObj = new JSONObject();
                            }
                            editor.putString("config_manager_config", jsonObj.toString());
                            // commit writes synchronously on this thread, so the value is on disk
                            // before onLoaded runs.
                            editor.commit();
                            
                            if (callback != null) {
                                callback.onLoaded((DialogFragment) payload);
                            }
                        } catch (Exception e) {
                            // Any failure while getting preferences or committing reports onError
                            // instead of onLoaded.
                            int logLevel = MapViewModel.LOG_LEVEL;
                            StringUtils.formatException(e);
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                        return;
                    }

                case 3:
                    {
                        SynchronizationContext context = (SynchronizationContext) owner;
                        Runnable runnable = (Runnable) payload;
                        // SynchronizationContext.execute queues the runnable and drains it in that
                        // context's serialized order, never running it concurrently with other
                        // tasks in the same context.
                        context.execute(runnable);
                        return;
                    }

                case 4:
                    {
                        gj.v0_2 lb = (gj.v0_2) owner;
                        // Forwards payload and extra to method e of owner's f field, inside
                        // whatever executor runs this task.
                        lb.f.e((ej.e_2) payload, (ej.i1_2) extra);
                        return;
                    }

                case 5:
                    {
                        gj.u0_2 factory = (gj.u0_2) owner;
                        ej.e_2 listener = factory.d;
                        Status status = (Status) payload;
                        // Passes extra and the Status, in that order, to h on the owner's d field.
                        listener.h((ej.i1_2) extra, status);
                        return;
                    }

                case 6:
                    {
                        k3_2 channel = (k3_2) owner;
                        u4.r_2 tracker = channel.r;
                        Runnable runnable = (Runnable) payload;
                        Executor executor = channel.h;
                        io.grpc.ConnectivityState state = (io.grpc.ConnectivityState) extra;
                        tracker.getClass();
                        // Each of the three values must be non-null; a null here throws
                        // NullPointerException, which propagates out of run.
                        com.google.common.base.Preconditions.checkNotNull(runnable, "callback");
                        com.google.common.base.Preconditions.checkNotNull(executor, "executor");
                        com.google.common.base.Preconditions.checkNotNull(state, "source");
                        gj.q0_2 cat = new gj.q0_2(runnable, executor);
                        io.grpc.ConnectivityState currentCb = (io.grpc.ConnectivityState) tracker.b;
                        // If the tracker's current state (tracker.b) already differs from the
                        // given source state, the callback runs at once on its executor; only when
                        // they match is the wrapper queued in tracker.c.
                        if (currentCb != state) {
                            executor.execute(runnable);
                        } else {
                            ArrayList l = (ArrayList) tracker.c;
                            l.add(cat);
                        }
                        return;
                    }

                case 7:
                    {
                        b3_2 subchannel = (b3_2) owner;
                        k3_2 channel = subchannel.b;
                        // Updates from any object other than the channel's current w are dropped,
                        // so only that one can change the stored picker.
                        if (subchannel != channel.w) {
                            return;
                        }
                        ej.e_2 picker = (ej.e_2) payload;
                        // The picker is stored in x_3 and passed to D.i before any state change,
                        // so the new picker is in place when the state update below runs.
                        channel.x_3 = picker;
                        channel.D.i(picker);
                        io.grpc.ConnectivityState state = (io.grpc.ConnectivityState) extra;
                        // For SHUTDOWN only the picker is replaced; the log entry and the r.d
                        // state update are skipped.
                        if (state != io.grpc.ConnectivityState.SHUTDOWN) {
                            k3_2 ch = subchannel.b;
                            ch.N.g(2, "Entering {0} state with picker: {1}", state, picker);
                            subchannel.b.r.d(state);
                        }
                        return;
                    }

                case 8:
                    {
                        // Blocks until the latch is released; on interrupt, the flag is restored
                        // and the connection attempt still goes ahead.
                        try {
                            ((CountDownLatch) payload).await();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                        Object transportRef = owner;
                        // Starts with a reader over a fresh in-memory buffer, so the finally block
                        // always has a reader to wrap even when no socket was opened.
                        hj.m_2 buffer = new hj.m_2();
                        Logger logger = Logger.getLogger(okio.Okio.class.getName());
                        okio.BufferedSource sink = okio.Okio.buffer(buffer);
                        Socket socket = null;
                        SSLSession session = null;
                        // Falls back to the initial reader if connecting fails
                        okio.BufferedSource frameWriter = sink;
                        boolean connected = false;
                        try {
                            try {
                                // With Q null, the socket comes straight from factory A using the
                                // address and port of field a; otherwise it is built through n_2.h
                                // from Q's fields.
                                if (((hj.n_2) transportRef).Q == null) {
                                    InetSocketAddress addr = ((hj.n_2) transportRef).a;
                                    java.net.InetAddress inetAddress = addr.getAddress();
                                    int port = addr.getPort();
                                    socket = ((hj.n_2) transportRef).A.createSocket(inetAddress, port);
                                } else {
                                    SocketAddress remoteAddr = ((hj.n_2) transportRef).Q.b;
                                    // Only InetSocketAddress is accepted; any other type becomes
                                    // an INTERNAL status, which the StatusException handler
                                    // reports through t with INTERNAL_ERROR.
                                    if (!(remoteAddr instanceof InetSocketAddress)) {
                                        Status status = Status.INTERNAL.withDescription("Unsupported SocketAddress implementation " + remoteAddr.getClass());
                                        throw new StatusException(status);
                                    }
                                    hj.n_2 internal = (hj.n_2) transportRef;
                                    socket = hj.n_2.h(internal, ((hj.n_2) transportRef).Q.c, (InetSocketAddress) remoteAddr, ((hj.n_2) transportRef).Q.d, ((hj.n_2) transportRef).Q.f);
                                }
                                
                                Object internal2 = transportRef;
                                // A null factory B leaves the plain socket as it is; a non-null B
                                // wraps it in TLS.
                                if (((hj.n_2) internal2).B == null) {
                                    // plaintext
                                } else {
                                    SSLSocketFactory ssf = ((hj.n_2) internal2).B;
                                    HostnameVerifier verifier = ((hj.n_2) internal2).C;
                                    String authority = ((hj.n_2) internal2).b;
                                    // The TLS host is the URI host parsed from the authority, or
                                    // the raw authority string when parsing yields no host.
                                    URI uri = io.grpc.internal.GrpcUtil.authorityToUri(authority);
                                    SSLSocket sslSocket = hj.s_2.a(
                                        ssf, 
                                        verifier, 
                                        socket, 
                                        uri.getHost() != null ? uri.getHost() : authority,
                                        ((hj.n_2) transportRef).l(), 
                                        ((hj.n_2) transportRef).F
                                    );
                                    // The TLS socket replaces the plain one, and its session is
                                    // kept for the attributes and the certificate checks below.
                                    socket = sslSocket;
                                    session = sslSocket.getSession();
                                }
                                
                                // Turns off Nagle's algorithm so that small frames are sent
                                // without delay.
                                socket.setTcpNoDelay(true);
                                okio.Source sink2 = okio.Okio.source(socket);
                                // From here the reader wraps the live socket, replacing the buffer
                                // fallback.
                                frameWriter = okio.Okio.buffer(sink2);
                                ((hj.c_2) extra).a(okio.Okio.sink(socket), socket);
                                
                                Object internal3 = transportRef;
                                
                                // The existing attributes are copied into a builder, extended, and
                                // written back to u_3, so keys set elsewhere are kept.
                                io.grpc.Attributes attrs = ((hj.n_2) internal3).u_3;
                                attrs.getClass();
                                io.grpc.Attributes.Builder builder = attrs.toBuilder();
                                
                                SocketAddress remoteSa = socket.getRemoteSocketAddress();
                                builder.set(io.grpc.Grpc.TRANSPORT_ATTR_REMOTE_ADDR, remoteSa);
                                
                                SocketAddress localSa = socket.getLocalSocketAddress();
                                builder.set(io.grpc.Grpc.TRANSPORT_ATTR_LOCAL_ADDR, localSa);
                                
                                // For plaintext the session is null, so the SSL session attribute
                                // is set to null.
                                builder.set(io.grpc.Grpc.TRANSPORT_ATTR_SSL_SESSION, session);
                                
                                // The security level follows from the session alone: NONE for
                                // plaintext, PRIVACY_AND_INTEGRITY for TLS.
                                SecurityLevel security = session == null ? SecurityLevel.NONE : SecurityLevel.PRIVACY_AND_INTEGRITY;
                                builder.set(io.grpc.internal.GrpcAttributes.ATTR_SECURITY_LEVEL, security);
                                
                                ((hj.n_2) internal3).u_3 = builder.build();
                                // Set only after every step above succeeds; either catch leaves it
                                // false.
                                connected = true;
                            } catch (StatusException e) {
                                ((hj.n_2) transportRef).t(0, jj.a_2.INTERNAL_ERROR, e.getStatus());
                            } catch (Exception e) {
                                ((hj.n_2) transportRef).q(e);
                            }
                        } finally {
                            ((jj.k_2) ((hj.n_2) transportRef).g).getClass();
                            ((hj.n_2) transportRef).t = new jb.t0_2((hj.n_2) transportRef, new jj.i_2(frameWriter));
                        }
                        // The finally block has already installed t with the current reader, so on
                        // failure t reads from the empty buffer and this method only returns.
                        if (!connected) {
                            return;
                        }
                        
                        // Session inspection runs while holding the transport's lock object k.
                        synchronized (((hj.n_2) transportRef).k) {
                            ((hj.n_2) transportRef).getClass();
                            
                            if (session != null) {
                                String cipher = session.getCipherSuite();
                                Certificate[] local = session.getLocalCertificates();
                                if (local != null) {
                                    Certificate firstCert = local[0];
                                }
                                try {
                                    // getPeerCertificates throws SSLPeerUnverifiedException when
                                    // the peer was not verified; that is logged at FINE and the
                                    // connection is kept.
                                    Certificate[] peer = session.getPeerCertificates();
                                    if (peer != null) {
                                        Certificate firstPeer = peer[0];
                                    }
                                } catch (SSLPeerUnverifiedException e) {
                                    ej.i0_2.d.log(Level.FINE, String.format("Peer cert not available for peerHost=%s", session.getPeerHost()), (Throwable) e);
                                }
                                ((hj.n_2) transportRef).getClass();
                            }
                            return;
                        }
                    }
                
                // Any taskType not matched above, including 1, reaches this outlier-detection
                // branch.
                default:
                    {
                        nj.o_2 detector = (nj.o_2) owner;
                        // One timestamp is taken for the whole pass and used for every ejection
                        // and un-ejection decision below.
                        detector.i = ((io.grpc.internal.TimeProvider) detector.f).currentTimeNanos();
                        
                        for (nj.g_2 tracker : (Collection<nj.g_2>) ((nj.o_2) owner).c.c.values()) {
                            tracker.c.r();
                            ze.s_2 tmp = tracker.b;
                            // r is called on c, and then b and c trade places, so afterwards c
                            // holds the object that was b; the failure check reads its count as
                            // tracker.c.c.
                            tracker.b = tracker.c;
                            tracker.c = tmp;
                        }
                        
                        nj.i_2 cfg = (nj.i_2) payload;
                        ej.e_2 log = (ej.e_2) extra;
                        com.google.common.collect.ImmutableList baseList = com.google.common.collect.ImmutableList.of();
                        com.google.common.collect.ImmutableList.Builder actionsBuilder = com.google.common.collect.ImmutableList.builder();
                        // The success-rate action (kind 1) is added before the failure-percentage
                        // action (kind 0), so when both configs are set, success rate runs first.
                        if (cfg.e != null) {
                            actionsBuilder.add(new nj.h_2(cfg, log, 1));
                        }
                        if (cfg.f != null) {
                            actionsBuilder.add(new nj.h_2(cfg, log, 0));
                        }
                        
                        com.google.common.collect.UnmodifiableListIterator it = actionsBuilder.build().listIterator(0);
                        while (it.hasNext()) {
                            nj.n_2 action = (nj.n_2) it.next();
                            nj.o_2 det = (nj.o_2) owner;
                            ca.x_2 trackers = det.c;
                            long currentTime = det.i;
                            nj.h_2 detection = (nj.h_2) action;
                            int kind = detection.a;
                            ej.e_2 channelLogger = detection.c;
                            nj.i_2 config = detection.b;
                            // Kind 0 runs the failure-percentage check; any other kind runs the
                            // success-rate check.
                            switch (kind) {
                                case 0:
                                    {
                                        nj.i_2 failureConfig = (nj.i_2) config;
                                        ArrayList candidates = nj.o_2.h(trackers, failureConfig.f.d);
                                        s.a_2 ejectionConfig = failureConfig.f;
                                        // Nothing is evaluated unless the candidate count reaches
                                        // the configured minimum c and is non-zero.
                                        if (candidates.size() >= ejectionConfig.c.intValue() && candidates.size() != 0) {
                                            for (nj.g_2 tracker : (ArrayList<nj.g_2>) candidates) {
                                                // The scan stops as soon as trackers.b() reaches the
                                                // limit d, so later candidates are not considered
                                                // once that cap is hit.
                                                if (trackers.b() < failureConfig.d.intValue()) {
                                                    if (tracker.c() >= ejectionConfig.d.intValue()) {
                                                        // Compares failures over total calls with a percent;
                                                        // with a = 50, 30 failures out of 50 calls give 0.6
                                                        // > 0.5, so the tracker is an outlier.
                                                        if (((double) ((AtomicLong) tracker.c.c).get() / tracker.c()) > (ejectionConfig.a.intValue() / 100.0)) {
                                                            channelLogger.g(1, "FailurePercentage algorithm detected outlier: {0}, failureRate={1}", tracker, ((double) ((AtomicLong) tracker.c.c).get()) / tracker.c());
                                                            // nextInt(100) gives 0 to 99, so b = 100 always
                                                            // ejects, b = 0 never does, and b = 40 ejects about
                                                            // 40 percent of the time.
                                                            if (new Random().nextInt(100) < ejectionConfig.b.intValue()) {
                                                                tracker.b(currentTime);
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                default:
                                    {
                                        nj.i_2 successConfig = (nj.i_2) config;
                                        ArrayList candidates = nj.o_2.h(trackers, successConfig.e.d);
                                        s.a_2 ejectionConfig = successConfig.e;
                                        if (candidates.size() >= ejectionConfig.c.intValue() && candidates.size() != 0) {
                                            ArrayList sRates = new ArrayList();
                                            for (nj.g_2 tracker : (ArrayList<nj.g_2>) candidates) {
                                                sRates.add(Double.valueOf(tracker.f()));
                                            }
                                            double sum = 0.0;
                                            for (Double rate : (ArrayList<Double>) sRates) {
                                                sum += rate.doubleValue();
                                            }
                                            // Mean and standard deviation use the population form,
                                            // dividing by n rather than n - 1.
                                            double mean = sum / sRates.size();
                                            Iterator it2 = sRates.iterator();
                                            double squaredDiffs = 0.0;
                                            while (it2.hasNext()) {
                                                double diff = ((Double) it2.next()).doubleValue() - mean;
                                                squaredDiffs += diff * diff;
                                            }
                                            double stdev = Math.sqrt(squaredDiffs / sRates.size());
                                            // The factor is a / 1000; for rates 0.9, 0.9 and 0.3
                                            // the mean is 0.7 and stdev ≈ 0.283, so with a = 1900
                                            // the required rate ≈ 0.7 - 1.9 × 0.283 ≈ 0.163, and
                                            // 0.3 is kept.
                                            double requiredRate = mean - ((ejectionConfig.a.intValue() / 1000.0f) * stdev);
                                            for (nj.g_2 tracker : (ArrayList<nj.g_2>) candidates) {
                                                // The same cap as the failure check applies, so
                                                // ejections made by the earlier success-rate pass
                                                // count toward it.
                                                if (trackers.b() < successConfig.d.intValue()) {
                                                    if (tracker.f() < requiredRate) {
                                                        channelLogger.g(1, "SuccessRate algorithm detected outlier: {0}. Parameters: successRate={1}, mean={2}, stdev={3}, requiredSuccessRate={4}", tracker, tracker.f(), mean, stdev, requiredRate);
                                                        if (new Random().nextInt(100) < ejectionConfig.b.intValue()) {
                                                            tracker.b(currentTime);
                                                        }
                                                    }
                                                } else {
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }
                            }
                        }
                        
                        nj.o_2 detM = (nj.o_2) owner;
                        ca.x_2 trackerMap = detM.c;
                        Long now = detM.i;
                        
                        // Runs after both checks, so trackers ejected in this pass are measured
                        // against the same timestamp.
                        for (nj.g_2 tracker : (Collection<nj.g_2>) trackerMap.c.values()) {
                            if (!tracker.e()) {
                                int i = tracker.e;
                                // A tracker that is not ejected has its multiplier e lowered by
                                // one each pass, stopping at zero.
                                tracker.e = (i == 0) ? 0 : i - 1;
                            }
                            if (tracker.e()) {
                                long nowMillis = now.longValue();
                                long ejectedAt = tracker.d;
                                // Un-ejects once the time since ejection exceeds min(base × e,
                                // max(base, c)); with base 30, c 300 and e 3, that is min(90, 300)
                                // = 90 units after d.
                                if (nowMillis > Math.min(tracker.a.b.longValue() * tracker.e, Math.max(tracker.a.b.longValue(), tracker.a.c.longValue())) + ejectedAt) {
                                    tracker.g();
                                }
                            }
                        }
                        
                        return;
                    }
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Throws any Throwable without wrapping it; the generic cast lets checked exceptions pass
     * through run, which declares none.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public final String toString() {
        // Type 3 describes itself from extra with a suffix; every other type uses the default
        // Object string.
        switch (taskType) {
            case 3:
                return ((Runnable) extra).toString() + "(scheduled in SynchronizationContext)";
            default:
                return super.toString();
        }
    }
}
