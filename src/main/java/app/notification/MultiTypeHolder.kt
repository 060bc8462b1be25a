/*
 * Carries one untyped value plus a kind code, and each method reads that value as the one type it
 * needs. Notification bundles get key lookup with a fallback from "gcm.n." to "gcm.notification."
 * keys, typed parsing and resource localization. Other methods turn a Trace into a proto
 * recursively, keep a rope-balancing stack of ByteString pieces, encode UPC-A as EAN-13, release a
 * latch from task callbacks, and forward camera options to an engine callback. Methods cast value
 * without checking kind, so each caller must build the holder with the matching constructor.
 * RopeAccess reaches protobuf rope internals by reflection for the stack.
 */
package app.notification

import android.content.res.Resources
import android.content.res.TypedArray
import android.os.BaseBundle
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import bg.g0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.perf.metrics.Trace
import com.google.protobuf.ByteString
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.EAN13Writer
import com.otaliastudios.cameraview.CameraView
import gj.l3_2
import java.lang.reflect.Field
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.MissingFormatArgumentException
import java.util.Objects
import java.util.concurrent.CountDownLatch
import org.json.JSONArray
import org.json.JSONException
import persistence.DayInfoDao
import persistence.UserTextDao
import ratio.DimensionRatioHost
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.engine.CameraEngine

/**
 * The kind field is read only by toString; every other method trusts that value already has the
 * type it casts to, and a mismatch fails with ClassCastException.
 */
class MultiTypeHolder(@JvmField var value: Any?, @JvmField var kind: Int) :
    OnSuccessListener<Any?>,
    OnFailureListener,
    OnCanceledListener,
    yg.d_2,
    SuccessContinuation<Any?, Any?>,
    Continuation<Any?, Any?>,
    Writer,
    l3_2 {

    companion object {
        @JvmStatic
        fun hasNotificationFlag(bundle: Bundle): Boolean {
            // Only the exact string "1" counts here, unlike getBoolean, which also accepts "true";
            // both the short and the long key form are checked.
            return "1" == bundle.getString("gcm.n.e") || "1" == bundle.getString(
                "gcm.n.e".replace("gcm.n.", "gcm.notification.")
            )
        }

        @JvmStatic
        fun stripNotificationPrefix(key: String): String {
            // The prefix is six characters long, so "gcm.n.title" becomes "title" and
            // "gcm.notification.title" is returned unchanged.
            return if (!key.startsWith("gcm.n.")) key else key.substring(6)
        }

    }

    /**
     * Kinds 3, 6, 7 and 14 get a fresh value; 13 and every unlisted kind start with a null value.
     */
    constructor(kind: Int) : this(
        when (kind) {
            3 -> CountDownLatch(1)
            6 -> ArrayDeque<Any?>()
            7 -> EAN13Writer()
            13 -> null
            14 -> FirebaseAuth.getInstance()
            else -> null
        },
        kind
    )

    /**
     * The no-argument form is the kind-3 holder whose latch of count one is released by the Task
     * listener callbacks below.
     */
    constructor() : this(3)

    // The argument is not used; this creates an empty ByteString stack.
    constructor(ignored: Any?) : this(6)

    /**
     * The bundle is copied, so later changes to the caller's bundle do not reach the getters.
     */
    constructor(bundle: Bundle) : this(Bundle(bundle), 0)

    constructor(host: hj.i_2) : this(host, 12)

    /**
     * A null field throws NullPointerException here rather than in toString later.
     */
    constructor(field: Field) : this(Objects.requireNonNull(field), 4)

    constructor(dao: DayInfoDao) : this(dao, 18)

    constructor(dao: UserTextDao) : this(dao, 19)

    /**
     * The value stays null for kind 10; the class name is read from index 3 of the typed array.
     */
    constructor(typedArray: TypedArray) : this(null, 10) {
        val className = typedArray.getString(3)
        if (className != null) {
            try {
                ag.a_2.y(Class.forName(className).newInstance())
                value = null
            } catch (e: Exception) {
                // The configured class could not be instantiated; it is ignored.
            }
        }
    }

    /**
     * Needs a Trace as value; the builder is filled from the trace's fields, its counters, its
     * subtraces, its attributes and its non-null sessions, then built.
     */
    fun toProto(): g0_2 {
        val builder = g0_2.U()
        builder.p((value as Trace).f)
        builder.n((value as Trace).m.b)
        val trace = value as Trace
        builder.o(trace.m.d(trace.n))

        // Add counters to the builder.
        for (counter in (value as Trace).g.values as Collection<uf.c_2>) {
            builder.m(counter.c.get(), counter.b)
        }

        // Add trace metrics to the builder for any subtraces.
        val subtraces = (value as Trace).j
        if (!subtraces.isEmpty()) {
            // Each subtrace is wrapped in a new kind-2 holder and converted by the same method, so
            // nested subtraces recurse to any depth.
            for (subtrace in subtraces as ArrayList<Trace>) {
                builder.l(MultiTypeHolder(subtrace, 2).toProto())
            }
        }

        // Add trace attributes to the builder.
        val attributes = (value as Trace).attributes
        builder.j()
        g0_2.F(builder.c as g0_2).putAll(attributes)

        // Add the non-null perf sessions of the trace to the builder.
        val sessionTrace = value as Trace
        // The session list is copied under its own lock so that nulls can be skipped without the
        // list changing during the loop.
        val sessions = synchronized(sessionTrace.i) {
            val nonNullSessions = ArrayList<xf.a_2>()
            for (session in sessionTrace.i as List<xf.a_2?>) {
                if (session != null) {
                    nonNullSessions.add(session)
                }
            }
            Collections.unmodifiableList(nonNullSessions)
        }
        val perfSessions = xf.a_2.d(sessions)
        // When the conversion yields null, the builder gets no session entries.
        if (perfSessions != null) {
            val perfSessionList = perfSessions.asList()
            builder.j()
            g0_2.H(builder.c as g0_2, perfSessionList)
        }

        return builder.h() as g0_2
    }

    /**
     * Needs the kind-6 deque as value, used as a stack whose top holds the latest bytes; pieces
     * deeper in the stack hold earlier bytes, and every merge puts the popped piece on the left to
     * keep that order.
     */
    fun pushByteString(byteString: ByteString) {
        val deq = value as ArrayDeque<ByteString>
        if (RopeAccess.isBalanced(byteString)) {
            // A balanced leaf is inserted into the stack of prefixes.
            val size = byteString.size()
            // A miss becomes the insertion point minus one, the last bin whose minimum length is
            // at most size; for a table such as [1, 2, 3, 5, 8] and size 4 the search returns -4,
            // the two steps give 2, the bin of length 3.
            var depthBin = Arrays.binarySearch(RopeAccess.minLengthByDepth, size)
            if (depthBin < 0) {
                depthBin++
                depthBin = -depthBin - 1
            }
            val binEnd = RopeAccess.minLength(depthBin + 1)
            // When the stack is empty or its top is at least as long as the next bin's minimum,
            // the leaf is pushed unchanged at the end.
            if (!deq.isEmpty() && deq.peek().size() < binEnd) {
                val binStart = RopeAccess.minLength(depthBin)
                var newTree: ByteString = deq.pop()
                // All small pieces on top are first folded together, older ones on the left,
                // before the new leaf is attached.
                while (!deq.isEmpty() && deq.peek().size() < binStart) {
                    val left = deq.pop()
                    newTree = RopeAccess.rope(left, newTree)
                }
                var rope = RopeAccess.rope(newTree, byteString)
                // The merged rope keeps absorbing stack tops until a top reaches the minimum
                // length of the bin after the rope's own bin.
                while (!deq.isEmpty()) {
                    var nextDepthBin = Arrays.binarySearch(RopeAccess.minLengthByDepth, rope.size())
                    if (nextDepthBin < 0) {
                        nextDepthBin++
                        nextDepthBin = -nextDepthBin - 1
                    }
                    nextDepthBin++
                    val nextBinEnd = RopeAccess.minLength(nextDepthBin)
                    if (deq.peek().size() >= nextBinEnd) {
                        break
                    }
                    val left = deq.pop()
                    rope = RopeAccess.rope(left, rope)
                }
                deq.push(rope)
                return
            }
            deq.push(byteString)
        } else {
            // Anything that is neither balanced nor a rope is rejected, since it cannot be split
            // further.
            if (!RopeAccess.isRope(byteString)) {
                throw IllegalArgumentException(
                    "Has a new type of ByteString been created? Found " + byteString.javaClass.toString()
                )
            }
            // An unbalanced rope is split and both halves are inserted.
            pushByteString(RopeAccess.half(byteString, "left"))
            // The left half is pushed before the right one so that bytes stay in order; each half
            // recurses until balanced leaves are reached.
            pushByteString(RopeAccess.half(byteString, "right"))
        }

    }

    /**
     * With a host ratio of 2.0 this returns 2.0, or 0.5 when inverse is true.
     */
    fun getAspectRatio(inverse: Boolean): Float {
        return when {
            inverse -> 1 / getHost().dimensionRatioValue
            else -> getHost().dimensionRatioValue
        }
    }

    override fun toString(): String {
        return when (kind) {
            4 -> (value as Field).toString()
            else -> super.toString()
        }
    }

    /**
     * A null value is reported as an uninitialized lateinit property; the value must have been set
     * through the primary constructor.
     */
    fun getHost(): DimensionRatioHost {
        val host = value as DimensionRatioHost?
        if (host == null) {
            throw UninitializedPropertyAccessException("lateinit property host has not been initialized")
        }
        return host
    }

    /**
     * A missing key gives false, since parseBoolean treats null as false; "1" and any letter case
     * of "true" give true.
     */
    fun getBoolean(key: String): Boolean {
        val stringValue = getRawString(key)
        return "1" == stringValue || java.lang.Boolean.parseBoolean(stringValue)
    }

    /**
     * Each call returns a new instance holding its own 16-element float array.
     */
    override fun create(): Any {
        val matrix = mi.p_2()
        matrix.c = FloatArray(16)
        return matrix
    }

    override fun encode(contents: String?, format: BarcodeFormat, width: Int, height: Int): BitMatrix =
        encode(contents, format, width, height, null)

    /**
     * For example, contents "012345678905" are passed on as "0012345678905"; the four-argument
     * overload passes null hints.
     */
    override fun encode(
        contents: String?,
        format: BarcodeFormat,
        width: Int,
        height: Int,
        hints: Map<EncodeHintType, *>?
    ): BitMatrix {
        // Check the expected format.
        require(format == BarcodeFormat.UPC_A) { "Can only encode UPC-A, but got " + format }

        // Needs the kind-7 writer as value; the contents gain a leading "0" and are encoded as
        // EAN-13.
        return (value as EAN13Writer).encode(
            "0$contents",
            BarcodeFormat.EAN_13,
            width,
            height,
            hints
        )
    }

    /**
     * For example, "42" gives 42, while "4x" logs a warning naming the key without its prefix and
     * gives null.
     */
    fun getInteger(key: String): Int? {
        val stringValue = getRawString(key)
        if (TextUtils.isEmpty(stringValue)) {
            // no integer for empty or null given values
            return null
        }
        return try {
            Integer.parseInt(stringValue)
        } catch (e: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "Couldn't parse value of " + stripNotificationPrefix(key) + "(" + stringValue + ") into an int"
            )
            null
        }
    }

    /**
     * Needs an hj.i_2 value; result 0 maps to 443, result 1 to 80, and any other result is an
     * AssertionError.
     */
    override fun h(): Int {
        // Default port for the scheme.
        return when (y.c_2.d((value as hj.i_2).g)) {
            0 -> 443
            1 -> 80
            else -> throw AssertionError(fm.e_2.y((value as hj.i_2).g) + " not handled")
        }
    }

    /**
     * A present but malformed array is logged and treated the same as a missing one.
     */
    fun getJsonArray(key: String): JSONArray? {
        val jsonArrayString = getRawString(key)
        if (TextUtils.isEmpty(jsonArrayString)) {
            // no JSONArray for empty or null given values
            return null
        }
        return try {
            JSONArray(jsonArrayString)
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "Malformed JSON for key " + stripNotificationPrefix(key) + ": "
                        + jsonArrayString + ", falling back to default"
            )
            null
        }
    }

    /**
     * A non-empty literal value wins; otherwise the text comes from a string resource named by the
     * "_loc_key" companion key, and the result is null when no such resource exists.
     */
    fun getLocalizedString(appPackageName: String, resources: Resources, key: String): String? {
        val localeResourceLocal = getRawString(key)
        if (!TextUtils.isEmpty(localeResourceLocal)) {
            return localeResourceLocal
        }
        var value: String? = null
        // For key "gcm.n.title" this reads "gcm.n.title_loc_key", and through getRawString also
        // "gcm.notification.title_loc_key".
        val locKey = getRawString("${key}_loc_key")
        if (!TextUtils.isEmpty(locKey)) {
            val locResId =
                resources.getIdentifier(locKey, "string", appPackageName)
            if (locResId == 0) {
                Log.w(
                    "NotificationParams",
                    "${stripNotificationPrefix("${key}_loc_key")} resource not found: $key Default value will be used."
                )
            } else {
                val locArgs = getJsonArray("${key}_loc_args")
                val formatArgs = if (locArgs == null) {
                    null
                } else {
                    // Each JSON entry is turned into a string by optString, so the format
                    // arguments are always strings.
                    Array(locArgs.length()) { i -> locArgs.optString(i) }
                }
                if (formatArgs == null) {
                    value = resources.getString(locResId)
                } else {
                    try {
                        // When the resource needs more arguments than were given, the exception is
                        // logged and the method returns null.
                        value = resources.getString(locResId, *formatArgs)
                    } catch (e: MissingFormatArgumentException) {
                        Log.w(
                            "NotificationParams",
                            "Missing format argument for " + stripNotificationPrefix(key) + ": " + Arrays.toString(
                                formatArgs
                            ) + " Default value will be used.",
                            e
                        )
                    }
                }
            }
        }
        return value
    }

    /**
     * Needs a Bundle as value; a null result means neither key form is present.
     */
    fun getRawString(key: String): String? {
        val bundle: BaseBundle = value as Bundle
        var newKey = key
        // Fall back to the "gcm.notification." form of a "gcm.n." key.
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val notificationKey = if (!key.startsWith("gcm.n.")) {
                key
            } else {
                key.replace("gcm.n.", "gcm.notification.")
            }
            // For example, with only "gcm.notification.title" in the bundle, a lookup of
            // "gcm.n.title" reads that entry; the short key is kept when it exists itself.
            if ((value as Bundle).containsKey(notificationKey)) {
                newKey = notificationKey
            }
        }
        return bundle.getString(newKey)
    }

    /**
     * Keys are read from the original bundle while removals go to the copy, so the set being
     * iterated never changes; only "from" and "google.c.a." keys remain.
     */
    fun getFilteredBundle(): Bundle {
        val filteredBundle = Bundle(value as Bundle)
        for (key in (value as Bundle).keySet()) {
            if (!(key.startsWith("google.c.a.") || ("from" == key))) {
                filteredBundle.remove(key)
            }
        }
        return filteredBundle
    }


    /**
     * Success, failure and cancellation each count the latch down; with the count-one latch of
     * kind 3 the first callback releases waiters and later ones change nothing.
     */
    override fun onCanceled() {
        (value as CountDownLatch).countDown()
    }

    override fun onFailure(exception: Exception) {
        (value as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        (value as CountDownLatch).countDown()
    }

    /**
     * The task is returned unchanged in every case; the copy into holder.f happens only when the
     * task succeeded or holder.e is set.
     */
    override fun then(task: Task<Any?>): Any? {
        if (task.isSuccessful || (value as zh.f_2).e) {
            val holder = value as zh.f_2
            holder.f.f = holder.c
        }
        return task
    }

    override fun then(result: Any?): Task<Any?> {
        val options = result as CameraOptions?
        if (options == null) {
            throw RuntimeException("Null options!")
        }
        // The engine's callback (the CameraView's, private to the engine) logs and posts the
        // opened event to the view's listeners on the UI thread.
        val field = CameraEngine::class.java.getDeclaredField("mCallback")
        // The private field is looked up again on each call, and the value must be the
        // CameraEngine whose callback is invoked.
        field.isAccessible = true
        val callback = field.get(value as CameraEngine) as CameraEngine.Callback
        callback.dispatchOnCameraOpened(options)
        // The returned task is already complete, with a null result.
        return Tasks.forResult(null)
    }


}

/**
 * RopeByteString, its parts and ByteString.isBalanced are package-private in protobuf, so the
 * rope balancing above reaches them by reflection.
 */
private object RopeAccess {
    /**
     * The class is loaded once when the object is first used; a failure there fails that first use
     * and any later one.
     */
    private val ropeClass: Class<*> = Class.forName("com.google.protobuf.RopeByteString")

    /**
     * The lazy delegate reads the static array on first access only and reuses it afterwards.
     */
    val minLengthByDepth: IntArray by lazy {
        val field = ropeClass.getDeclaredField("minLengthByDepth")
        field.isAccessible = true
        field.get(null) as IntArray
    }

    /**
     * The method is looked up anew on every call, unlike the cached array above.
     */
    fun minLength(depth: Int): Int {
        val method = ropeClass.getDeclaredMethod("minLength", Int::class.javaPrimitiveType)
        method.isAccessible = true
        return method.invoke(null, depth) as Int
    }

    fun isBalanced(bytes: ByteString): Boolean {
        val method = ByteString::class.java.getDeclaredMethod("isBalanced")
        method.isAccessible = true
        return method.invoke(bytes) as Boolean
    }

    fun isRope(bytes: ByteString): Boolean = ropeClass.isInstance(bytes)

    /**
     * The returned rope keeps the left piece's bytes before the right piece's.
     */
    fun rope(left: ByteString, right: ByteString): ByteString {
        val constructor = ropeClass.getDeclaredConstructor(ByteString::class.java, ByteString::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(left, right) as ByteString
    }

    /** The "left" or "right" part of a rope. */
    fun half(rope: ByteString, name: String): ByteString {
        // Only "left" and "right" are passed, reading the two child pieces of an unbalanced rope.
        val field = ropeClass.getDeclaredField(name)
        field.isAccessible = true
        return field.get(rope) as ByteString
    }
}
