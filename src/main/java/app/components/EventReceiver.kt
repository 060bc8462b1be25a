/*
 * Routes each received broadcast to behaviour chosen by kind, and casts arg to the object that
 * kind needs. The behaviours are closing or relaunching custom-tab activities, posting work to a
 * handler or executor, recording screen and connection state, classifying the active network,
 * fanning an intent out to matching receivers, or calling a sync once connectivity is up. The
 * typed constructors pair arg with its matching kind, while the two-argument constructor accepts
 * any pairing, so a mismatch shows up only as a ClassCastException inside onReceive. The two sync
 * kinds are registered through registerConnectivityReceiver. After their first connected broadcast
 * they unregister and clear arg, so later broadcasts do nothing.
 */
package app.components

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import app.auth.email.DispatchRunnable
import app.client.ClientConnection
import app.client.HandlerHolder
import app.intent.ConnectionState
import app.intent.IntentDispatcher
import app.intent.IntentParser
import app.network.NetworkMonitor
import app.network.PlatformInfo
import app.network.TelephonyListener
import app.session2.NetworkLog
import app.session2.SessionLog
import app.session2.SingularConfig
import app.util.TaskRunnable
import app.util.TaskRunner
import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
import com.google.android.gms.ads.internal.util.zzcm
import com.google.android.gms.ads.internal.util.zzt
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging

// One receiver class serving several purposes, selected by kind; arg is the object the kind works on.
class EventReceiver(arg: Any?, kind: Int) : BroadcastReceiver() {
    var kind: Int = kind
    /**
     * The sync kinds set this to null once they have acted, and that turns any further delivery
     * into a no-op.
     */
    var arg: Any? = arg

    constructor(arg: Any?, kind: Int, variant: Int) : this(arg, kind)

    /**
     * Each typed constructor pairs arg with the one kind whose branch casts it to that type.
     */
    constructor(screenState: zzt) : this(screenState, KIND_SCREEN_STATE)

    constructor(connectionState: ConnectionState) : this(connectionState, KIND_CONNECTION_STATE)

    constructor(networkMonitor: NetworkMonitor) : this(networkMonitor, KIND_NETWORK_TYPE)

    /**
     * Registers this receiver for CONNECTIVITY_CHANGE on the context of the ClientConnection held
     * in arg, so arg must be a ClientConnection whatever the kind. Only the debug log tag differs
     * between the instance-id kind and all other kinds.
     */
    fun registerConnectivityReceiver() {
        when (kind) {
            KIND_INSTANCE_ID_SYNC -> {
                FirebaseInstanceId.j
                if (Log.isLoggable("FirebaseInstanceId", Log.DEBUG)
                    || Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseInstanceId", Log.DEBUG)) {
                    Log.d("FirebaseInstanceId", "Connectivity change received registered")
                }
                val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                (arg as ClientConnection).getContext().registerReceiver(this, filter)
            }
            else -> {
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)
                    || Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Connectivity change received registered")
                }
                val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                (arg as ClientConnection).getContext().registerReceiver(this, filter)
            }
        }
    }

    @SuppressLint("NewApi")
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            KIND_WEV_VIEW_DESTROYED -> {
                (arg as WebViewModule).dispose()
            }
            KIND_PHOTO_SELECTED -> {
                (arg as IntentDispatcher).cb(intent)
            }
            KIND_RESET -> {
                val runner = arg as TaskRunner
                // The task is handed to TaskRunner.executor rather than run inside onReceive, so
                // the thread that runs it depends on that executor.
                TaskRunner.executor.execute(TaskRunnable(runner, 2))
            }
            KIND_RETURN -> {
                (arg as CustomTabActivity).finish()
            }
            KIND_FINISH -> {
                (arg as CustomTabMainActivity).apply {
                    val finishIntent = Intent(this, CustomTabMainActivity::class.java)
                    finishIntent.action = CustomTabMainActivity.j
                    val extraKey = CustomTabMainActivity.h
                    finishIntent.putExtra(extraKey, intent.getStringExtra(extraKey))
                    // CLEAR_TOP together with SINGLE_TOP makes an existing CustomTabMainActivity
                    // receive this intent through onNewIntent, with the activities above it
                    // finished, instead of creating a new instance. The one string extra under the
                    // key in h is copied across from the received intent.
                    finishIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(finishIntent)
                }
            }
            KIND_HANDLER_POST -> {
                val holder = arg as HandlerHolder
                holder.handler.post(DispatchRunnable(holder, 5))
            }
            KIND_CONNECTION_STATE -> {
                // isInitialStickyBroadcast is true for the cached value a sticky broadcast
                // delivers at registration. Skipping it means only changes after registration
                // update the connection state.
                if (!isInitialStickyBroadcast) {
                    ConnectionState.setInitialNetworkState(arg as ConnectionState, IntentParser.parse(context, intent))
                }
            }
            KIND_NETWORK_TYPE -> {
                // 0: unknown or no access, 1: disconnected, 2..9: connection class
                val networkType = run {
                    // Failure to read the network reports 0 rather than throwing, whether the
                    // service is missing or activeNetworkInfo throws SecurityException.
                    val connectivityManager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                            ?: return@run 0
                    val networkInfo = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@run 0
                    }
                    if (networkInfo == null || !networkInfo.isConnected) {
                        return@run 1
                    }
                    // For example, a connected mobile network with subtype HSPA gives 4, LTE gives
                    // 5, and an unlisted mobile subtype gives 6. NR gives 9 only when
                    // PlatformInfo.sdkInt is at least 29. Ethernet gives 7 and any other network
                    // type gives 8.
                    when (networkInfo.type) {
                        ConnectivityManager.TYPE_WIFI -> 2
                        ConnectivityManager.TYPE_MOBILE,
                        ConnectivityManager.TYPE_MOBILE_DUN,
                        ConnectivityManager.TYPE_MOBILE_HIPRI -> when (networkInfo.subtype) {
                            TelephonyManager.NETWORK_TYPE_GPRS,
                            TelephonyManager.NETWORK_TYPE_EDGE -> 3
                            TelephonyManager.NETWORK_TYPE_UMTS,
                            TelephonyManager.NETWORK_TYPE_CDMA,
                            TelephonyManager.NETWORK_TYPE_EVDO_0,
                            TelephonyManager.NETWORK_TYPE_EVDO_A,
                            TelephonyManager.NETWORK_TYPE_1xRTT,
                            TelephonyManager.NETWORK_TYPE_HSDPA,
                            TelephonyManager.NETWORK_TYPE_HSUPA,
                            TelephonyManager.NETWORK_TYPE_HSPA,
                            TelephonyManager.NETWORK_TYPE_IDEN,
                            TelephonyManager.NETWORK_TYPE_EVDO_B,
                            TelephonyManager.NETWORK_TYPE_EHRPD,
                            TelephonyManager.NETWORK_TYPE_HSPAP,
                            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 4
                            TelephonyManager.NETWORK_TYPE_LTE -> 5
                            TelephonyManager.NETWORK_TYPE_IWLAN -> 2
                            TelephonyManager.NETWORK_TYPE_NR -> if (PlatformInfo.sdkInt >= 29) 9 else 0
                            else -> 6
                        }
                        ConnectivityManager.TYPE_WIMAX -> 5
                        ConnectivityManager.TYPE_ETHERNET -> 7
                        else -> 8
                    }
                }
                // On sdkInt 31 and above, a result of 5 is not reported directly. Instead a
                // TelephonyListener wrapping the monitor is registered on the main executor and
                // then unregistered, and if either call throws a RuntimeException the monitor is
                // given 5.
                if (PlatformInfo.sdkInt >= 31 && networkType == 5) {
                    val monitor = arg as NetworkMonitor
                    try {
                        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val telephonyListener = TelephonyListener(monitor)
                        telephonyManager.registerTelephonyCallback(context.mainExecutor, telephonyListener)
                        telephonyManager.unregisterTelephonyCallback(telephonyListener)
                    } catch (ignored: RuntimeException) {
                        NetworkMonitor.call(5, monitor)
                    }
                } else {
                    NetworkMonitor.call(networkType, arg as NetworkMonitor)
                }
            }
            KIND_RECEIVER_REGISTRY -> {
                val registry = arg as zzcm
                // The registry's lock is held both while matches are collected and while they run.
                // Matches are copied into a list first, then every receiver whose IntentFilter
                // lists this intent's action gets onReceive with the same context and intent.
                synchronized(registry) {
                    val receivers = ArrayList<BroadcastReceiver>()
                    for (entry in registry.b.entries) {
                        if ((entry.value as IntentFilter).hasAction(intent.action)) {
                            receivers.add(entry.key as BroadcastReceiver)
                        }
                    }
                    for (i in 0 until receivers.size) {
                        receivers[i].onReceive(context, intent)
                    }
                }
            }
            KIND_SCREEN_STATE -> {
                // Any action other than these two leaves e unchanged.
                if ("android.intent.action.USER_PRESENT" == intent.action) {
                    (arg as zzt).e = true
                } else if ("android.intent.action.SCREEN_OFF" == intent.action) {
                    (arg as zzt).e = false
                }
            }
            KIND_INSTANCE_ID_SYNC -> {
                // A null arg means this receiver has already acted. A connection that is not
                // connected leaves the receiver registered to wait for the next change.
                val connection = arg as ClientConnection?
                if (connection != null && connection.isConnected()) {
                    FirebaseInstanceId.j
                    if (Log.isLoggable("FirebaseInstanceId", Log.DEBUG)
                        || Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseInstanceId", Log.DEBUG)) {
                        Log.d("FirebaseInstanceId", "Connectivity changed. Starting background sync.")
                    }
                    connection.owner as FirebaseInstanceId
                    FirebaseInstanceId.d(0L, connection)
                    // After FirebaseInstanceId.d is called, the receiver unregisters itself and
                    // clears arg, so one registration acts at most once.
                    connection.getContext().unregisterReceiver(this)
                    arg = null
                }
            }
            KIND_MESSAGING_SYNC -> {
                val connection = arg as ClientConnection?
                if (connection != null && connection.isConnected()) {
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)
                        || Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.")
                    }
                    connection.owner as FirebaseMessaging
                    FirebaseMessaging.b(0L, connection)
                    // Same once-only rule as the instance-id branch: unregister, then drop arg.
                    connection.getContext().unregisterReceiver(this)
                    arg = null
                }
            }
            else -> {
                // Any kind value without a case, such as one above 11 or a negative one, treats
                // arg as a SingularConfig. It notifies the listener only when the active network
                // is connected, and a disconnected or absent network is ignored.
                SessionLog.level
                intent.action
                NetworkLog.level
                val activeNetworkInfo =
                    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    (arg as SingularConfig).listener.onNetworkConnected()
                }
            }
        }
    }

    companion object {
        /**
         * DEFAULT_KIND equals 0, the same value as KIND_WEV_VIEW_DESTROYED, so a receiver built
         * with it disposes a WebViewModule.
         */
        const val DEFAULT_KIND = 0

        // region types
        private const val KIND_WEV_VIEW_DESTROYED = 0
        private const val KIND_PHOTO_SELECTED = 1
        private const val KIND_RESET = 2
        private const val KIND_RETURN = 3
        private const val KIND_FINISH = 4
        private const val KIND_HANDLER_POST = 5
        private const val KIND_CONNECTION_STATE = 6
        private const val KIND_NETWORK_TYPE = 7
        private const val KIND_RECEIVER_REGISTRY = 8
        private const val KIND_SCREEN_STATE = 9
        private const val KIND_INSTANCE_ID_SYNC = 10
        private const val KIND_MESSAGING_SYNC = 11
        // endregion
    }
}
