/*
 * Runs one of many small deferred jobs, chosen by an integer action code and applied to a target
 * object that each branch casts to the type it expects. A caller builds an instance from a code
 * and a target, then hands it to anything that runs Runnables. Some branches schedule more work:
 * the scroll branch reposts itself every frame, and the ad container teardown posts a web-view
 * reset as a new TaskRunnable. Several branches reach package-private fields and methods of
 * Android libraries through fieldOf and setFieldOf. The database branch relies on
 * queryInvalidatedTables running inside the transaction that branch opens.
 */
package app.components

import android.database.sqlite.SQLiteException
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.work.Worker
import app.ad.AdContainer
import app.ad.AdExecutors
import app.ad.AdMessage
import app.ad.AdOptions
import app.ad.AdRequest
import app.ad.AdServices
import app.ad.AdSession
import app.ad.AdSessionInfo
import app.ad.AdUtils
import app.ad.AdViewCleanup
import app.ad.AdWebViewClient
import app.ad.BridgeMessageTask
import app.ad.ContainerView
import app.ad.ControllerAdViewListener
import app.ad.InterstitialSession
import app.ad.JsonObjectWrapper
import app.ad.SignalHolder
import app.core.AdController
import app.core.HeartbeatTimer
import app.billing.BillingResults
import app.billing.BillingTask
import app.db.InvalidationMonitor
import app.di.Helpers
import app.drawer.DrawerHost
import app.drawer.DrawerLayoutParams
import app.fragment.util.FragmentEffectUtils
import app.graphics.DrawableAnimator
import app.logging.BillingLogs
import app.menu.PanelMenu
import app.progress.ProgressHost
import app.screen.ViewController
import app.screen.ViewControllerTask
import app.scroll.ScrollHost
import app.sqlite.SqlQuery
import app.support.ClearableHolder
import app.widget.ExpandableView
import com.adcolony.sdk.AdColonyAdViewActivity
import com.adcolony.sdk.AdColonyInterstitialActivity
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import java.io.IOException
import org.json.JSONException

/**
 * Each instance is fixed to one action and one target. A target of the wrong type for its action
 * fails with ClassCastException when run() casts it.
 */
class TaskRunnable(val action: Int, val target: Any) : Runnable {

    /**
     * Same instance with the arguments swapped, as used when the ad container teardown posts
     * action 19.
     */
    constructor(target: Any, action: Int) : this(action, target)

    override fun run() {
        // Codes 0 to 9 and 11 to 28 have their own branches. Any other value, including 10 or a
        // negative number, reaches the Glide branch at the end.
        when (action) {
            0 -> {
                val cd = target as ToolbarHost
                val cb = cd.windowCallback
                val menu = cd.menu()

                // The begin and end update calls are made only when the menu is a PanelMenu.
                // endUpdate sits in finally, so it still runs if a callback throws.
                val mb = menu as? PanelMenu
                mb?.startUpdate()
                try {
                    menu.clear()
                    // onPreparePanel runs only when onCreatePanelMenu returned true. If either
                    // returns false, the menu is cleared again, so no half-built menu is left.
                    if (!cb.onCreatePanelMenu(0, menu) || !cb.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    mb?.endUpdate()
                }
            }
            1 -> {
                val cd = target as DrawableAnimator
                cd.animate(true)
                cd.invalidateSelf()
            }
            2 -> {
                val cd = target as ExpandableView
                // The pending marker is cleared before the drawable state refresh, so a later
                // change can schedule a new run.
                cd.pendingRefresh = null
                cd.drawableStateChanged()
            }
            3 -> (target as Toolbar).showOverflowMenu()
            4 -> {
                val cd = target as ScrollHost
                // The stop check comes first, so a frame posted before animation ended does
                // nothing.
                if (!cd.isAnimating) return

                // A restart resets the scroller clock to now. stopTime is set to -1, meaning no
                // stop is pending, so the stop test below cannot end the scroll yet.
                if (cd.needsRestart) {
                    cd.needsRestart = false
                    val currentTime = AnimationUtils.currentAnimationTimeMillis()
                    val state = cd.scroller
                    state.startTime = currentTime
                    state.stopTime = -1L
                    state.lastDeltaTime = currentTime
                    state.stopValue = 0.5f
                }

                val state = cd.scroller
                // Scrolling ends when a stop is pending and its ramp-down time has passed, or when
                // the host reports that it cannot scroll further.
                if (state.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > state.stopTime + state.rampDownDuration || !cd.canScroll()) {
                    cd.isAnimating = false
                    return
                }

                // A single ACTION_CANCEL is sent to the target view the first time through, and
                // the flag is cleared so it is not sent again.
                if (cd.needsCancel) {
                    cd.needsCancel = false
                    val time = SystemClock.uptimeMillis()
                    val e = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                    cd.targetView.onTouchEvent(e)
                    e.recycle()
                }

                if (state.lastDeltaTime == 0L)
                    throw RuntimeException("Cannot compute scroll delta before calling start()")

                val currentTime = AnimationUtils.currentAnimationTimeMillis()
                val easedProgress = state.valueAt(currentTime)
                val timeIntoAnimation = currentTime - state.lastDeltaTime
                state.lastDeltaTime = currentTime
                // The eased value p is mapped through 4p − 4p², which is 0 at both ends and 1 at p
                // = 0.5. For example, 16 ms since the last frame, p = 0.25 and deltaScale 2 give
                // 16 × 0.75 × 2 = 24 pixels. toInt truncates toward zero.
                val delta = (timeIntoAnimation * (easedProgress * 4f + -4f * easedProgress * easedProgress) * state.deltaScale).toInt()

                cd.list.scrollListBy(delta)
                // Reposting on the next animation frame keeps the loop going until one of the
                // early returns above stops it.
                cd.targetView.postOnAnimation(this)
            }
            5 -> (target as ProgressHost).setState(0)
            6 -> {
                val cd = target as DrawerHost
                val childWidth: Int
                val edgeSize = cd.dragger.edgeSize
                val absHorizontal = cd.gravity
                // Gravity value 3 is Gravity.LEFT and 5 is Gravity.RIGHT, so this branch handles
                // the left edge and the other handles the right.
                val isLeftEdge = absHorizontal == 3

                val dl = cd.drawerLayout
                val toCapture = if (isLeftEdge) {
                    childWidth = 0
                    dl.d(3)
                } else {
                    childWidth = dl.width
                    dl.d(5)
                }

                // offset is where the view is slid so that only edgeSize pixels show. On the left,
                // a 300 px view with a 20 px edge gives 0 − 300 + 20 = −280. On the right, a 1080
                // px layout gives 1080 − 20 = 1060.
                val offset = if (isLeftEdge) {
                    val w = (toCapture?.width ?: 0)
                    childWidth - w + edgeSize
                } else {
                    childWidth - edgeSize
                }

                // The view is moved only if it is still further out than the offset (left of it on
                // the left edge, right of it on the right edge) and dl.g returns 0 for it.
                if (toCapture != null
                    && (isLeftEdge && toCapture.left < offset || !isLeftEdge && toCapture.left > offset)
                    && dl.g(toCapture) == 0) {
                    val lp = toCapture.layoutParams as DrawerLayoutParams
                    cd.dragger.smoothSlideViewTo(toCapture, offset, toCapture.top)
                    lp.peeking = true
                    dl.invalidate()
                    // The view on the opposite side is looked up with the mirrored gravity value
                    // and passed to drawerLayout.b when it exists.
                    val mirrorSide = if (cd.gravity == 3) 5 else 3
                    val v = cd.drawerLayout.d(mirrorSide)
                    v?.let(cd.drawerLayout::b)

                    // dl.t makes sure children receive the cancel event only once. A single
                    // recycled event is sent to every child in turn.
                    if (!dl.t) {
                        val now = SystemClock.uptimeMillis()
                        val cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                        val children = dl.childCount
                        for (i in 0 until children)
                            dl.getChildAt(i).dispatchTouchEvent(cancelEvent)
                        cancelEvent.recycle()
                        dl.t = true
                    }
                }
            }
            7 -> {
                FragmentEffectUtils.requireNull(target)
                SystemClock.uptimeMillis()
                // this task always ends with a NullPointerException
                throw NullPointerException()
            }
            8 -> {
                val liveData = target as LiveData<*>
                // Takes the pending value and resets the slot to NOT_SET under mDataLock. A value
                // posted at the same time is then either taken now or left for a later run.
                // setValue is called outside the lock. (LiveData keeps these package-private.)
                val newValue = synchronized(fieldOf(liveData, LiveData::class.java, "mDataLock")!!) {
                    val pending = fieldOf(liveData, LiveData::class.java, "mPendingData")
                    // NOT_SET is a static field, so it is read with a null owner.
                    setFieldOf(liveData, LiveData::class.java, "mPendingData", fieldOf(null, LiveData::class.java, "NOT_SET"))
                    pending
                }
                // setValue is looked up as declared on LiveData and invoked by reflection, with
                // the value taken out under the lock.
                val setValue = LiveData::class.java.getDeclaredMethod("setValue", Any::class.java)
                setValue.isAccessible = true
                setValue.invoke(liveData, newValue)
            }
            9 -> (target as ViewController).container.focusableViewAvailable((target as ViewController).container)
            11 -> (target as ViewControllerTask).perform()
            12 -> {
                val cd = target as InvalidationMonitor
                // The read lock on the close lock is held for the whole check, so the database is
                // not closed while it is read. Each early return still unlocks through the finally
                // below.
                val lock = cd.database.closeLock.readLock()
                lock.lock()
                var invalidated: Set<Int> = emptySet()
                try {
                    if (!cd.isReady()) return
                    // compareAndSet lets only one run take a pending refresh. Other runs that
                    // arrive while the flag is false return without querying.
                    if (!cd.pendingRefresh.compareAndSet(true, false)) {
                        // no pending data
                        return
                    }
                    // No query is made while the writable database is already in a transaction.
                    // The flag has already been reset at this point.
                    if (cd.database.openHelper().writableDatabase().inTransaction()) return
                    val db = cd.database.openHelper().writableDatabase()
                    db.beginTransaction()
                    try {
                        // The query and the cleanup update in queryInvalidatedTables run inside
                        // this one transaction, so rows read and rows reset stay consistent.
                        invalidated = queryInvalidatedTables()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } catch (e: IllegalStateException) {
                    // may happen if db is closed. just log.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    return
                } catch (e: SQLiteException) {
                    // may happen if db is closed. just log.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    return
                } finally {
                    lock.unlock()
                }
                // Observers are notified after the lock is released and only when at least one
                // table id came back. The observer map is locked while it is iterated.
                if (invalidated.isNotEmpty()) {
                    synchronized(cd.observers) {
                        for (entry in cd.observers) {
                            entry.value.notifyInvalidated(invalidated)
                        }
                    }
                }
            }
            13 -> {
                val cd = target as androidx.viewpager.widget.ViewPager
                // setScrollState and populate are package-private in ViewPager.
                val setScrollState = androidx.viewpager.widget.ViewPager::class.java.getDeclaredMethod("setScrollState", Int::class.javaPrimitiveType)
                setScrollState.isAccessible = true
                // Scroll state 0 is ViewPager.SCROLL_STATE_IDLE. The state is set before populate
                // runs.
                setScrollState.invoke(cd, 0)
                val populate = androidx.viewpager.widget.ViewPager::class.java.getDeclaredMethod("populate")
                populate.isAccessible = true
                populate.invoke(cd)
            }
            14 -> {
                val cd = target as Worker
                // Catching Throwable keeps any failure in doWork from escaping the runnable. It is
                // passed to mFuture.setException instead.
                val future = fieldOf(cd, Worker::class.java, "mFuture") as androidx.work.impl.utils.futures.SettableFuture<androidx.work.ListenableWorker.Result>
                try {
                    val result = cd.doWork()
                    // The result of doWork goes into the worker's package-private mFuture, which
                    // completes the work's future.
                    future.set(result)
                } catch (t: Throwable) {
                    future.setException(t)
                }
            }
            15 -> {
                val cd = target as AdOptions
                val executor = AdExecutors.executor
                val ad = AdController.manager()
                // The session timer is started with 15000 ms before the options are sent.
                ad.sessionTimer.start(15000L)
                val timerDone = ad.sessionTimer.done
                val message = JsonObjectWrapper()
                // The options' JSON object is wrapped under the key "options" and sent as a
                // Options.set_options message.
                message.put("options", cd.settings.jsonObject)
                AdMessage(1, message, "Options.set_options").send()
            }
            16 -> {
                val cd = target as AdSession
                val adView = AdController.context
                if (adView is AdColonyAdViewActivity) {
                    adView.e()
                }

                val registry = AdController.manager().adViewRegistry()
                val id = cd.id
                // The ad view is removed from the registry's map under the registry lock. Its
                // container is unregistered after that.
                synchronized(registry.lock) {
                    registry.adViews.remove(id)
                }

                registry.unregister(cd.adContainer)

                val call = JsonObjectWrapper()
                call.put("id", cd.id)
                AdMessage(1, call, "AdSession.on_ad_view_destroyed").send()

                val listener = cd.listener
                if (listener != null) {
                    // The listener must be a ControllerAdViewListener. Its controller is released
                    // when its active view count drops to zero.
                    val manager = (listener as ControllerAdViewListener).controller
                    if (--manager.activeViewCount == 0) {
                        manager.release()
                    }
                }
            }
            17 -> {
                val activity = AdController.context
                // Nothing is reported while the current context is an interstitial activity.
                if (activity is AdColonyInterstitialActivity) return

                val cd = target as InterstitialSession
                cd.listener?.onAdEvent(cd)
            }
            18 -> {
                val cd = target as () -> Unit
                cd()
            }
            19 -> { val cd = target as AdSessionInfo

                // The web view is stripped before it is blanked: its chrome client is removed, its
                // client replaced, its cache cleared and its children removed, then about:blank is
                // loaded.
                cd.setWebChromeClient(null)
                cd.setWebViewClient(AdWebViewClient(cd, 1))
                cd.clearCache(true)
                cd.removeAllViews()
                cd.loadUrl("about:blank")
            }
            20 -> {
                val cd = target as ContainerView
                cd.removeJavascriptInterface("NativeLayer")
            }
            21 -> {
                val cd = target as AdRequest
                cd.onRequestNotFilled(AdExecutors.zoneFor(cd.zone))
                // The not-filled callback always runs first. The message below is forwarded only
                // when no context is present.
                if (!AdController.hasContext()) {
                    Helpers.forwardToController(true,
                        (Helpers.createWithText(
                            27,
                            "RequestNotFilled called for AdView due to a missing context. "
                        ).c as StringBuilder).toString(),
                        0, 0)
                }
            }
            22 -> {
                val cd = target as AdContainer
                // listenerNames and listeners are parallel lists, so index i pairs a key with its
                // listener. Each pair is removed from the shared registry under that map's lock.
                for (i in 0 until cd.listeners.size) {
                    val s = cd.listenerNames[i]
                    val r = cd.listeners[i]
                    val ad = AdController.manager()
                    val registry = ad.listenerRegistry()
                    val m = registry.listenersByKey
                    synchronized(m) {
                        m[s]?.remove(r)
                    }
                }
                cd.listenerNames.clear()
                cd.listeners.clear()

                cd.removeAllViews()
                cd.parentInfo = null
                cd.parentSession = null

                for (sessionInfo in cd.webViews.values) {
                    // AdViewCleanup web views are skipped here. ContainerView modules are removed
                    // from the manager and registry. Any other view is marked destroyed and gets a
                    // posted reset, and the flag keeps a second teardown from posting it again.
                    if (sessionInfo !is AdViewCleanup) {
                        if (sessionInfo is ContainerView) {
                            val ad = AdController.manager()
                            ad.modules.remove(sessionInfo.moduleId)
                            val reg = ad.registry
                            reg.removeModule(sessionInfo.adcModuleId)
                        } else if (!sessionInfo.destroyed) {
                            sessionInfo.destroyed = true
                            AdUtils.post(TaskRunnable(sessionInfo, 19))
                        }
                    }
                }
                // Each video view is destroyed and marked released before the map is cleared.
                for (videoAdView in cd.videoViews.values) {
                    videoAdView.destroy()
                    videoAdView.released = true
                }
                cd.videoViews.clear()
                cd.views.clear()
                cd.webViews.clear()
                cd.textViews.clear()
                cd.imageViews.clear()
                cd.imageViewIds.clear()
                cd.videoViewIds.clear()
                // The flag is set only after every map has been cleared.
                cd.destroyed = true
            }
            23 -> {
                val cd = target as AdViewCleanup
                AdViewCleanup.cleanUp(cd)
            }
            24 -> {
                val cd = target as ClearableHolder
                cd.clear()
            }
            25 -> {
                val cd = target as SignalHolder
                // The holder's monitor guards the list, so entries are built, posted and cleared
                // as one step.
                synchronized(cd) {
                    try {
                        val entries = cd.callback as MutableList<*>
                        // On IOException or JSONException the entries are dropped instead of kept,
                        // so a failing batch is not sent again on the next run.
                        if (entries.size > 0) {
                            val payload = cd.buildLogPayload(cd.context as app.ad.CoroutineBuilders, entries)
                            (cd.value as app.bridge.BridgeHandler).postData(payload)
                            entries.clear()
                        }
                    } catch (exception: IOException) {
                        (cd.callback as MutableList<*>).clear()
                    } catch (exception: JSONException) {
                        (cd.callback as MutableList<*>).clear()
                    }
                }
            }
            26 -> {
                val message = JsonObjectWrapper()
                message.put("type", "open_hook")
                message.put("message", target as String)
                // The target string is sent as the message of an open_hook custom message.
                AdMessage(0, message, "CustomMessage.controller_send").send()
            }
            27 -> {
                AdMessage("AdColony.heartbeat", 1).send()
                val cd = target as AdServices
                // After each heartbeat, while the controller is active, a BridgeMessageTask is
                // scheduled to run after the remaining heartbeat interval. It is stored in
                // pendingTimeout.
                if (AdController.isActive()) {
                    val deadline = HeartbeatTimer(AdController.manager().heartbeatInterval)
                    val runnable = BridgeMessageTask(28, cd, deadline)
                    cd.pendingTimeout = runnable
                    AdUtils.execute(deadline.remaining(), runnable)
                }
            }
            28 -> {
                val cd = target as BillingTask
                // The client's state is reset to 0 and its service dropped, then the disconnected
                // result is logged and passed to the task's callback.
                cd.client.state = 0
                cd.client.service = null
                val logger = cd.client.logger
                val result = BillingResults.DISCONNECTED_RESULT
                logger.log(BillingLogs.failureEvent(24, 6, result))
                cd.onBillingResult(result)
            }
            else -> {
                val cd = target as RequestManager
                // Adds the request manager to its lifecycle (a package-private field of Glide's).
                (fieldOf(cd, RequestManager::class.java, "lifecycle") as Lifecycle).addListener(cd)
            }
        }
    }

    /**
     * getDeclaredField searches only the class passed in, so callers name the declaring class
     * explicitly. A null owner reads a static field.
     */
    private fun fieldOf(owner: Any?, type: Class<*>, name: String): Any? {
        val field = type.getDeclaredField(name)
        field.isAccessible = true
        return field.get(owner)
    }

    /**
     * Same lookup as fieldOf, but it writes the value. A null owner writes a static field.
     */
    private fun setFieldOf(owner: Any?, type: Class<*>, name: String, value: Any?) {
        val field = type.getDeclaredField(name)
        field.isAccessible = true
        field.set(owner, value)
    }

    /**
     * Must be called with an InvalidationMonitor target and, from action 12, inside that branch's
     * transaction.
     */
    fun queryInvalidatedTables(): Set<Int> {
        val ch = (target as InvalidationMonitor)
        // Column 0 of each flagged row is collected. Since the result is a set, duplicate ids
        // collapse.
        val invalidated = buildSet {
            ch.database.query(SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null).use { cursor ->
                while (cursor.moveToNext()) {
                    add(cursor.getInt(0))
                }
            }
        }

        if (invalidated.isNotEmpty()) {
            // The cleanup statement runs only when something was found. A null statement throws
            // IllegalStateException here, which the caller's catch in action 12 logs.
            checkNotNull(ch.cleanupStatement)
            requireNotNull(ch.cleanupStatement).executeUpdateDelete()
        }
        return invalidated
    }
}
