/*
 * Wraps one target object and a kind code, and call() dispatches on kind to one of several
 * unrelated jobs: wrapping a JS reply proxy, probing billing API versions, flushing a synchronized
 * target, capturing a view as a base64 JPEG, building an ad-related object, or running an update
 * statement between database calls. Each branch casts target to the type it expects, so the kind
 * and target passed to the two-argument constructor must match, or the cast throws
 * ClassCastException. The view constructor fixes kind 3 and holds the view only weakly, so a
 * pending task does not keep the view alive. Kinds 2 and 5 share flush().
 */
package app.tasks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import app.media.MediaDao
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.internal.ads.zzawn
import com.google.android.gms.internal.ads.zzawo
import com.google.android.gms.internal.play_billing.zzb
import ik.k0_2
import j4.a0_2
import j4.b0_2
import nh.d_2
import q4.c_2
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

class CallableTask : Callable<Any?> {
    /**
     * Selects the branch in call() and flush(); 0 to 5 have their own branches and any other value
     * runs the MediaDao branch.
     */
    val kind: Int
    /**
     * Its type depends on kind: a WeakReference for kind 3, a c_2 for kind 2, a d_2 for kind 5,
     * and so on.
     */
    val target: Any?

    constructor(view: View?) {
        this.kind = 3
        this.target = WeakReference<View?>(view)
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    // Trims the cache and rebuilds its journal when needed
    @Throws(IOException::class)
    fun flush() {
        // Only kind 2 takes the c_2 path; every other kind, 5 included, casts target to d_2, so
        // calling flush() on another kind throws unless target really is a d_2.
        when (kind) {
            2 -> flushBuffer()
            else -> {
                val persistence = target as d_2
                // Locking the target itself serializes this work with any other code that
                // synchronizes on the same instance; when k is null nothing runs at all.
                synchronized(persistence) {
                    if (persistence.k != null) {
                        persistence.x()

                        if (persistence.h()) {
                            persistence.t()
                            // m is reset to 0 only after t() has run, never when h() returns
                            // false.
                            persistence.m = 0
                        }
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun flushBuffer() {
        val outputStream = target as c_2
        synchronized(outputStream) {
            if (outputStream.k != null) {
                outputStream.x()

                if (outputStream.j()) {
                    outputStream.u()
                    outputStream.m = 0
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun call(): Any? {
        when (kind) {
            0 -> {
                // Kind 0 only wraps the proxy; a null proxy is stored as is.
                val methodInvocation = target as JsReplyProxyBoundaryInterface?
                val iWebMessageBoundaryInterface = PeerWrapper()
                iWebMessageBoundaryInterface.boundaryInterface = methodInvocation

                return iWebMessageBoundaryInterface
            }

            1 -> {
                // Finds the highest billing API versions the service supports for subscriptions and in-app items
                val responseListener = target as a0_2
                // If c is already set under lock b, the task returns without probing and without
                // ever calling responseListener.a.
                synchronized(responseListener.b) {
                    if (responseListener.c) {
                        return null
                    }
                }

                var tokenType: Bundle? = null

                if (!TextUtils.isEmpty(null)) {
                    tokenType = Bundle()
                    tokenType.putString("accountName", null)
                }
                // Starts nonzero so that an exception thrown before any service call still ends in
                // the failure branch below.
                var responseCode = 3
                var billingResponse = 0

                try {

                    val packageName = responseListener.f.e.getPackageName()
                    // Counts down from 20 and stops at the first version the service accepts for
                    // "subs"; for example, if 9 is the first accepted, j and i both become true;
                    // if none down to 3 is accepted, the version becomes 0.
                    var pickIapApiVersion = 20
                    while (true) {
                        if (pickIapApiVersion < 3) {
                            pickIapApiVersion = 0
                            break
                        }
                        responseCode = if (tokenType == null) {
                            responseListener.f.g.zzq(
                                pickIapApiVersion,
                                packageName,
                                "subs"
                            )
                        } else {
                            responseListener.f.g.zzc(
                                pickIapApiVersion,
                                packageName,
                                "subs",
                                tokenType
                            )
                        }
                        if (responseCode == 0) {
                            zzb.zzi("BillingClient",
                                "highestLevelSupportedForSubs: $pickIapApiVersion"
                            )
                            break
                        }
                        --pickIapApiVersion
                    }

                    responseListener.f.j = pickIapApiVersion >= 5
                    responseListener.f.i = pickIapApiVersion >= 3

                    if (pickIapApiVersion < 3) {
                        zzb.zzi("BillingClient",
                            "In-app billing API does not support subscription on this device."
                        )
                        // billingResponse is only reported when the final responseCode is nonzero,
                        // so 9 and 1 matter only on failure.
                        billingResponse = 9
                    } else {
                        billingResponse = 1
                    }
                    // k is written only on success; if no version from 20 down to 3 is accepted, k
                    // keeps its earlier value and responseCode holds the result for version 3.
                    for (i2 in 20 downTo 3) {
                        val billingApiLevel: Int = if (tokenType == null) {
                            responseListener.f.g.zzq(i2, packageName, "inapp")
                        } else {
                            responseListener.f.g.zzc(i2, packageName, "inapp", tokenType)
                        }
                        responseCode = billingApiLevel
                        if (responseCode == 0) {
                            responseListener.f.k = i2
                            zzb.zzi("BillingClient",
                                "mHighestLevelSupportedForInApp: $i2"
                            )
                            break
                        }
                    }

                    // Each flag is true when k reaches its threshold; for k = 17, s, r, q, p, o,
                    // n, m and l are true while v, u and t are false.
                    responseListener.f.v = responseListener.f.k >= 20
                    responseListener.f.u = responseListener.f.k >= 19
                    responseListener.f.t = responseListener.f.k >= 18
                    responseListener.f.s = responseListener.f.k >= 17
                    responseListener.f.r = responseListener.f.k >= 16
                    responseListener.f.q = responseListener.f.k >= 15
                    responseListener.f.p = responseListener.f.k >= 14
                    responseListener.f.o = responseListener.f.k >= 12
                    responseListener.f.n = responseListener.f.k >= 9
                    responseListener.f.m = responseListener.f.k >= 8
                    responseListener.f.l = responseListener.f.k >= 6
                    if (responseListener.f.k < 3) {
                        zzb.zzj("BillingClient",
                            "In-app billing API version 3 is not supported on this device."
                        )
                        // Overrides the 9 or 1 chosen for subscriptions.
                        billingResponse = 36
                    }

                    // Success is decided only by the last in-app response, not by the subscription
                    // probe; on failure g is cleared so it is not reused.
                    if (responseCode == 0) {
                        responseListener.f.a = 2
                    } else {
                        responseListener.f.a = 0
                        responseListener.f.g = null
                    }
                } catch (e: Exception) {
                    zzb.zzk("BillingClient",
                        "Exception while checking if billing is supported; try to reconnect",
                        e
                    )
                    // Any exception during probing leaves the same reset state as a failed probe,
                    // with 42 as the reported code.
                    responseListener.f.a = 0
                    responseListener.f.g = null
                    billingResponse = 42
                }

                // Both outcomes report through k0_2 with 6 and then notify responseListener.a,
                // success with b0_2.i and failure with b0_2.a.
                if (responseCode == 0) {
                    responseListener.f.f.I(k0_2.o(6))
                    responseListener.a(b0_2.i)
                } else {
                    responseListener.f.f.H(
                        k0_2.n(
                            billingResponse,
                            6,
                            b0_2.a
                        )
                    )
                    responseListener.a(b0_2.a)
                }
                return null
            }

            2 -> {
                flush()
                return null
            }

            3 -> {
                // Captures the view as a base64 JPEG, or an empty string if it has no size
                val viewRef = target as WeakReference<*>?
                val view = viewRef!!.get() as View?
                var encoded = ""
                // Zero width or height is skipped because Bitmap.createBitmap throws for a zero
                // dimension.
                if (view != null && view.width != 0 && view.height != 0) {
                    // RGB_565 uses 2 bytes per pixel with no alpha, so a 100×50 view needs 10,000
                    // bytes; JPEG quality 10 keeps the encoded output small.
                    val screenBitmap = Bitmap.createBitmap(
                        view.width,
                        view.height,
                        Bitmap.Config.RGB_565
                    )
                    val c = Canvas(screenBitmap)
                    view.draw(c)
                    val stream = ByteArrayOutputStream()
                    screenBitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream)
                    val byteArray = stream.toByteArray()
                    // NO_WRAP keeps the base64 text on one line.
                    encoded = Base64.encodeToString(byteArray, Base64.NO_WRAP)
                }
                return encoded
            }

            4 -> {
                val handler = target as zzt
                // Kind 4 returns a new zzawo built from fields of the zzt target.
                val adRequest = zzawn.zzt(handler.b.b, handler.f, false)
                return zzawo(adRequest)
            }

            5 -> {
                flush(); return null
            }

            else -> {
                // A statement is taken from updateStatement.c(), database.c() is called before it
                // runs, and database.o() only after O() returns normally; the finally block always
                // calls database.j() and hands the statement back through v(stmt), even when O()
                // throws.
                val mediaDao = target as MediaDao?
                val stmt = mediaDao!!.updateStatement.c()
                mediaDao.database.c()
                return try {
                    stmt.O().also {
                        mediaDao.database.o()
                    }
                } finally {
                    mediaDao.database.j()
                    mediaDao.updateStatement.v(stmt)
                }
            }
        }
    }
}
