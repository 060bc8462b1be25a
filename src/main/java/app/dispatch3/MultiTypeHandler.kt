package app.dispatch3

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import c8.a1_2
import c8.c1_2
import c8.d1_2
import c8.d2_2
import c8.e1_2
import c8.i1_2
import c8.j1_2
import c8.k1_2
import c8.k2_2
import c8.o2_2
import c8.r0_2
import c8.r2_2
import c8.x0_2
import c8.x1_2
import c8.y0_2
import c8.z0_2
import com.applovin.impl.qb_2
import com.applovin.impl.ql_2
import com.applovin.impl.sdk.g0_2
import com.applovin.impl.ur
import com.batch.android.a1.e_2
import com.batch.android.a1.f_2
import com.batch.android.callbacks.i_2
import com.facebook.f0_2
import com.facebook.internal.j0_2
import com.facebook.internal.l0_2
import com.facebook.internal.r_2
import com.facebook.k0_2
import com.facebook.s0_2
import com.facebook.w_2
import com.google.android.gms.tasks.OnFailureListener
import da.d_2
import da.l_2
import h8.p_2
import i8.j_2
import i8.m_2
import java.io.File
import java.lang.reflect.Constructor
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.UUID
import ordering.TypedComparator
import org.json.JSONArray
import org.json.JSONException
import vc.e2_2
import vc.j2_2
import y7.h_2

/**
 * One object stands in for many single-method callback interfaces at once. The type code passed to
 * the constructor never changes and picks which branch apply, e and f run, while the other
 * overrides ignore it. Each instance must be created with the code that matches the interface it
 * will be used through. A code that matches no branch falls into the else branch, which casts its
 * argument to a type it may not have.
 */
class MultiTypeHandler(val type: Int) : r.a_2, qb_2.b_2, f_2, r_2, OnFailureListener,
    h_2, c8.h_2, l_2, d_2, j_2 {

    /**
     * Forwards the value unchanged to i_2.i, and the type code plays no part.
     */
    override fun a(value: e_2) {
        i_2.i(value)
    }

    /**
     * The cast is unchecked, so any argument that is not a p_2, including null, throws
     * ClassCastException.
     */
    override fun accept(o: Any?) {
        (o as p_2).c()
    }

    /**
     * Maps type codes to conversions: type 14 expects an SQLiteDatabase and type 15 a Throwable.
     * Any unlisted code treats the argument as a Cursor and returns true when it has at least one
     * row, so an empty cursor yields false.
     */
    override fun apply(o: Any?): Any? {
        return when (type) {
            // Types 4, 5 and 6 all cast the argument to ql_2 and differ only in which static b_2
            // method receives it.
            4 -> com.applovin.impl.sdk.ad.b_2.I(o as ql_2)
            5 -> com.applovin.impl.sdk.ad.b_2.K(o as ql_2)
            6 -> com.applovin.impl.sdk.ad.b_2.H(o as ql_2)
            14 -> {
                // Type 14 joins the two tables so a transport context row is returned only when at
                // least one event references it through context_id. DISTINCT collapses a context
                // with several events into one row. The cursor is handed to y7.j_2.m together with
                // a dispatcher built with code 15.
                val database = o as SQLiteDatabase
                y7.j_2.m(
                    database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    ),
                    TypedDispatcher(15)
                )
            }
            // Type 15 never returns normally: it wraps the incoming Throwable as the cause of a
            // z7.a_2 with a fixed message and throws it.
            15 -> throw z7.a_2(
                "Timed out while trying to acquire the lock.",
                o as Throwable
            )
            else -> (o as Cursor).count > 0
        }
    }

    /**
     * Nothing happens when enabled is false, in every branch. Type 8 sets a static flag, types 10
     * and 11 start one-off work, and every other code collects stored error reports.
     */
    override fun e(enabled: Boolean) {
        when (type) {
            8 -> if (enabled) {
                w_2.l = true
            }
            10 -> if (enabled) {
                // The call runs only while f6.a_2.b returns false for w5.f_2. Any Throwable from
                // l0_2.M is handed to f6.a_2.a with that same class instead of propagating.
                if (!f6.a_2.b(w5.f_2::class.java)) {
                    try {
                        l0_2.M(g0_2(13))
                    } catch (e: Throwable) {
                        f6.a_2.a(w5.f_2::class.java, e)
                    }
                }
            }
            11 -> if (enabled) {
                val loggingBehavior = com.facebook.l0_2.APP_EVENTS
                try {
                    // Builds a GET request for the path cloudbridge_settings under the base
                    // returned by w_2.b(), with p5.c_2(0) as its callback, and starts it with d().
                    // If a JSONException is thrown, w_2.h is still called with the APP_EVENTS
                    // behavior.
                    val callback = p5.c_2(0)
                    val request = f0_2(null, w_2.b() + "/cloudbridge_settings", null, k0_2.GET, callback)
                    w_2.h(loggingBehavior)
                    request.d()
                } catch (e: JSONException) {
                    e.stackTraceToString()
                    w_2.h(loggingBehavior)
                }
            }
            else -> if (enabled) {
                // Report collection runs only when s0_2.b() is true and l0_2.y() is false.
                if (s0_2.b() && !l0_2.y()) {
                    // Collects the stored error reports and sends at most 1000 of them
                    val reportDir = i6.a_2.b()
                    // A null directory is treated as having no files, so the loop is skipped and
                    // an empty JSONArray is still passed on.
                    val files: Array<File> = if (reportDir == null) {
                        arrayOf()
                    } else {
                        reportDir.listFiles(j0_2(4))
                    }
                    val data = ArrayList<g6.a_2>()
                    for (file in files) {
                        // Each file yields a report named after the file. The report is kept only
                        // when both its message and timestamp are set, so a file whose JSON is
                        // unreadable or lacks error_message is dropped.
                        val errorReport = g6.a_2()
                        val name = file.name
                        errorReport.a = name
                        val json = i6.a_2.f(name)
                        if (json != null) {
                            errorReport.c = json.optLong("timestamp", 0L)
                            errorReport.b = json.optString("error_message", null)
                        }
                        if (errorReport.b != null && errorReport.c != null) {
                            data.add(errorReport)
                        }
                    }
                    // Sorting comes before truncation, so the order defined by TypedComparator(7)
                    // decides which reports survive. For example, with 1500 reports, entries 0 to
                    // 999 after sorting go into the array and the remaining 500 are left out.
                    data.sortWith(TypedComparator(7))
                    val jSONArray = JSONArray()
                    var index = 0
                    while (index < data.size && index < 1000) {
                        jSONArray.put(data[index])
                        index++
                    }
                    // The full list, not only the truncated array, is captured in com.facebook.d_2
                    // with code 4 and passed along with the array under the name error_reports.
                    i6.a_2.g("error_reports", jSONArray, com.facebook.d_2(data, 4))
                }
            }
        }
    }

    /**
     * Rebuilds an object from a Bundle according to the type code. Missing entries fall back to
     * defaults rather than failing, except in types 20 and 24.
     */
    override fun f(bundle: Bundle): c8.i_2 {
        return when (type) {
            19 -> {
                // Type 19: the id defaults to an empty string. Each absent nested bundle is
                // replaced by a static default of its type, except the device part, which stays
                // null.
                val id: String = bundle.getString(i1_2.j, "")
                val clientBundle = bundle.getBundle(i1_2.k)
                val clientInfo = if (clientBundle == null) c1_2.h else c1_2.n.f(clientBundle) as c1_2
                val extendedBundle = bundle.getBundle(i1_2.l)
                val extendedInfo = if (extendedBundle == null) k1_2.K else k1_2.s0.f(extendedBundle) as k1_2
                val metaBundle = bundle.getBundle(i1_2.m)
                val metaInfo = if (metaBundle == null) y0_2.o else x0_2.n.f(metaBundle) as y0_2
                val resultBundle = bundle.getBundle(i1_2.n)
                val resultInfo = if (resultBundle == null) e1_2.f else e1_2.j.f(resultBundle) as e1_2
                val deviceBundle = bundle.getBundle(i1_2.o)
                val deviceInfo = if (deviceBundle != null) d1_2.r.f(deviceBundle) as d1_2 else null
                i1_2(id, metaInfo, deviceInfo, clientInfo, extendedInfo, resultInfo)
            }
            20 -> {
                // Type 20 requires the a1_2.k entry. A missing string makes the !! throw
                // NullPointerException, and a malformed one makes UUID.fromString throw
                // IllegalArgumentException.
                val uuid = UUID.fromString(bundle.getString(a1_2.k)!!)
                val uri = bundle.getParcelable<Uri>(a1_2.l)
                val emptyBundle = Bundle.EMPTY
                val bundle3 = bundle.getBundle(a1_2.m) ?: emptyBundle
                val emptyStringMap = j2_2.i
                // An absent nested bundle maps to the shared empty map. Otherwise only entries
                // whose value reads back as a non-null String are copied, so keys holding other
                // types are dropped.
                val stringMap = if (bundle3 === emptyBundle) {
                    emptyStringMap
                } else {
                    val hashMap = HashMap<String, String>()
                    if (bundle3 !== emptyBundle) {
                        for (str in bundle3.keySet()) {
                            val string = bundle3.getString(str)
                            if (string != null) {
                                hashMap.put(str, string)
                            }
                        }
                    }
                    vc.y0_2.b(hashMap)
                }
                val first = bundle.getBoolean(a1_2.n, false)
                val second = bundle.getBoolean(a1_2.o, false)
                val third = bundle.getBoolean(a1_2.p, false)
                // A missing integer list is replaced by an empty one rather than null.
                val intList = vc.s0_2.l(bundle.getIntegerArrayList(a1_2.q) ?: ArrayList<Int>())
                val byteArray = bundle.getByteArray(a1_2.r)
                a1_2(
                    z0_2().apply {
                        d = uuid
                        f = emptyStringMap
                        g = e2_2.g
                        e = uri
                        f = vc.y0_2.b(stringMap)
                        a = first
                        c = third
                        b = second
                        g = vc.s0_2.l(intList)
                        h = if (byteArray != null) Arrays.copyOf(byteArray, byteArray.size) else null
                    }
                )
            }
            21 -> {
                // Type 21 reads three ints, each 0 when absent.
                e9.b_2(
                    bundle.getInt(e9.b_2.f, 0),
                    bundle.getInt(e9.b_2.g, 0),
                    bundle.getInt(e9.b_2.h, 0)
                )
            }
            22 -> {
                // Type 22 copies the text fields directly, and they stay null when missing.
                // Numeric and boolean fields are set only when their key is present, so absent
                // keys keep the builder's own defaults instead of being written as 0 or false.
                k1_2(
                    j1_2().apply {
                        a = bundle.getCharSequence(k1_2.L)
                        b = bundle.getCharSequence(k1_2.M)
                        c = bundle.getCharSequence(k1_2.N)
                        d = bundle.getCharSequence(k1_2.O)
                        e = bundle.getCharSequence(k1_2.P)
                        f = bundle.getCharSequence(k1_2.Q)
                        g = bundle.getCharSequence(k1_2.R)
                        val byteArray = bundle.getByteArray(k1_2.U)
                        // containsKey is checked because getInt returns 0 for a missing key, which
                        // would make absence indistinguishable from a stored zero. The byte array
                        // is cloned rather than shared.
                        val integer = if (bundle.containsKey(k1_2.n0)) Integer.valueOf(
                            bundle.getInt(
                                k1_2.n0
                            )
                        ) else null
                        j = byteArray?.clone()
                        k = integer
                        l = bundle.getParcelable<Uri>(k1_2.V)
                        x = bundle.getCharSequence(k1_2.g0)
                        y = bundle.getCharSequence(k1_2.h0)
                        z = bundle.getCharSequence(k1_2.i0)
                        C = bundle.getCharSequence(k1_2.l0)
                        D = bundle.getCharSequence(k1_2.m0)
                        E = bundle.getCharSequence(k1_2.o0)
                        G = bundle.getBundle(k1_2.r0)
                        // Both rating entries are decoded through k2_2.c, and an entry whose
                        // nested bundle is null is skipped.
                        if (bundle.containsKey(k1_2.S)) {
                            val ratingBundle = bundle.getBundle(k1_2.S)
                            if (ratingBundle != null) {
                                h = k2_2.c.f(ratingBundle) as k2_2
                            }
                        }
                        if (bundle.containsKey(k1_2.T)) {
                            val ratingBundle = bundle.getBundle(k1_2.T)
                            if (ratingBundle != null) {
                                i = k2_2.c.f(ratingBundle) as k2_2
                            }
                        }
                        if (bundle.containsKey(k1_2.W)) {
                            m = bundle.getInt(k1_2.W)
                        }
                        if (bundle.containsKey(k1_2.X)) {
                            n = bundle.getInt(k1_2.X)
                        }
                        if (bundle.containsKey(k1_2.Y)) {
                            o = bundle.getInt(k1_2.Y)
                        }
                        if (bundle.containsKey(k1_2.q0)) {
                            p = bundle.getBoolean(k1_2.q0)
                        }
                        if (bundle.containsKey(k1_2.Z)) {
                            q = bundle.getBoolean(k1_2.Z)
                        }
                        if (bundle.containsKey(k1_2.a0)) {
                            r = bundle.getInt(k1_2.a0)
                        }
                        if (bundle.containsKey(k1_2.b0)) {
                            s = bundle.getInt(k1_2.b0)
                        }
                        if (bundle.containsKey(k1_2.c0)) {
                            t = bundle.getInt(k1_2.c0)
                        }
                        if (bundle.containsKey(k1_2.d0)) {
                            u = bundle.getInt(k1_2.d0)
                        }
                        if (bundle.containsKey(k1_2.e0)) {
                            v = bundle.getInt(k1_2.e0)
                        }
                        if (bundle.containsKey(k1_2.f0)) {
                            w = bundle.getInt(k1_2.f0)
                        }
                        if (bundle.containsKey(k1_2.j0)) {
                            A = bundle.getInt(k1_2.j0)
                        }
                        if (bundle.containsKey(k1_2.k0)) {
                            B = bundle.getInt(k1_2.k0)
                        }
                        if (bundle.containsKey(k1_2.p0)) {
                            F = bundle.getInt(k1_2.p0)
                        }
                    }
                )
            }
            24 -> {
                // Type 24 picks a decoder from a discriminator in the range 0 to 3. A bundle
                // without the entry reads -1 and throws IllegalArgumentException with that number
                // in the message.
                val ratingType = bundle.getInt(k2_2.b, -1)
                if (ratingType == 0) r0_2.i.f(bundle) as k2_2
                else if (ratingType == 1) x1_2.g.f(bundle) as k2_2
                else if (ratingType == 2) o2_2.i.f(bundle) as k2_2
                else if (ratingType == 3) r2_2.i.f(bundle) as k2_2
                else throw IllegalArgumentException(
                    com.applovin.impl.mediation.ads.e_2.h("Unknown RatingType: ", ratingType)
                )
            }
            else -> {
                // Every other code builds an e8.f_2 from five ints. When absent, the first, second
                // and fifth default to 0 and the third and fourth default to 1.
                e8.f_2(
                    when {
                        bundle.containsKey(e8.f_2.j) -> bundle.getInt(e8.f_2.j)
                        else -> 0
                    },
                    when {
                        bundle.containsKey(e8.f_2.k) -> bundle.getInt(e8.f_2.k)
                        else -> 0
                    },
                    when {
                        bundle.containsKey(e8.f_2.l) -> bundle.getInt(e8.f_2.l)
                        else -> 1
                    },
                    when {
                        bundle.containsKey(e8.f_2.m) -> bundle.getInt(e8.f_2.m)
                        else -> 1
                    },
                    when {
                        bundle.containsKey(e8.f_2.n) -> bundle.getInt(e8.f_2.n)
                        else -> 0
                    }
                )
            }
        }
    }

    /**
     * The cast is unchecked, and I() is then called on the argument.
     */
    override fun invoke(o: Any?) {
        (o as d2_2).I()
    }

    /**
     * Failures are ignored: the exception is neither logged nor rethrown.
     */
    override fun onFailure(e: Exception) {
    }

    /**
     * The argument is cast without a check to com.applovin.impl.adview.b_2 before being passed to
     * ur.b.
     */
    override fun a(o: Any?) {
        ur.b(o as com.applovin.impl.adview.b_2)
    }

    /**
     * Looks the class up by name on every call and returns its no-argument constructor. asSubclass
     * throws ClassCastException if the class is not an m_2. A missing class or constructor
     * surfaces as one of the declared checked exceptions.
     */
    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    override fun a(): Constructor<*> {
        return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(m_2::class.java)
            .getConstructor()
    }
}
