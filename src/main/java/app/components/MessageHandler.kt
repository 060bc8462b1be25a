/*
 * Dispatches Handler messages to a behaviour fixed by kind, and casts target to the object that
 * behaviour serves. The behaviours are forwarding dialog button clicks, draining queued local
 * broadcasts, refreshing a view controller, passing a platform service reply to its client,
 * feeding input buffers to a MediaCodec, or launching a session-update coroutine. The
 * session-update path is the else branch, so any kind outside 0 to 4 lands there and casts target
 * to CoroutineContext. The dialog constructor holds the dialog only weakly, the coroutine
 * constructor binds to the main looper, and the other constructors leave kind and looper to the
 * caller.
 */
package app.components

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import app.crash.CrashTracker
import app.media.BufferInfo
import app.media.CodecWrapper
import app.session.SessionUpdateTask
import app.ui.ViewController
import app.util.EventBatch
import app.util.EventQueue
import app.util.ReceiverEntry
import com.facebook.login.l_2
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One handler class serving several purposes, selected by kind; target is the object the kind works on.
@SuppressLint("HandlerLeak")
class MessageHandler : Handler {
    val kind: Int
    val target: Any?

    constructor(target: Any?, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    constructor(target: Any?, looper: Looper, kind: Int) : super(looper) {
        this.kind = kind
        this.target = target
    }

    /**
     * The main looper makes session updates arrive on the main thread, and the coroutine then runs
     * in the given context.
     */
    constructor(backgroundDispatcher: CoroutineContext) : super(Looper.getMainLooper()) {
        this.kind = KIND_SESSION_LIFECYCLE_CLIENT
        this.target = backgroundDispatcher
    }

    constructor(dialog: DialogInterface) : super() {
        this.kind = KIND_DIALOG_BUTTON
        // The dialog is held weakly, so a pending message does not keep it alive. A click listener
        // receives null once the dialog has been collected.
        this.target = WeakReference(dialog)
    }

    /**
     * Drains eventQueue.pendingBroadcasts in rounds. Under the lock on queue it copies and clears
     * the list, then delivers outside the lock so receivers may queue more. It loops until a round
     * finds the list empty, and that returns straight out of the method, so super.handleMessage
     * runs only when what is not 1.
     */
    private fun dispatchPendingEvents(message: Message) {
        if (message.what == 1) {
            val eventQueue = target as EventQueue
            while (true) {
                val pending = synchronized(eventQueue.queue) {
                    val count = eventQueue.pendingBroadcasts.size
                    if (count <= 0) return
                    val batches = arrayOfNulls<EventBatch>(count)
                    eventQueue.pendingBroadcasts.toArray(batches)
                    eventQueue.pendingBroadcasts.clear()
                    batches
                }
                for (i in pending.indices) {
                    val batch = pending[i]!!
                    val receivers = batch.receivers as ArrayList<*>
                    for (j in receivers.indices) {
                        val reception = receivers[j] as ReceiverEntry
                        // Entries flagged dead are skipped even though they are still listed in
                        // the batch.
                        if (!reception.dead) {
                            reception.receiver.onReceive(eventQueue.acumen, batch.intent as Intent)
                        }
                    }
                }
            }
        }
        super.handleMessage(message)
    }

    override fun handleMessage(message: Message) {
        when (kind) {
            KIND_DIALOG_BUTTON -> {
                val what = message.what
                // Button codes are -1, -2 and -3, so what 1, which dismisses the dialog carried in
                // obj, cannot be mistaken for a click. For clicks, obj must be the
                // OnClickListener.
                if (what != DialogInterface.BUTTON_NEUTRAL
                    && what != DialogInterface.BUTTON_NEGATIVE
                    && what != DialogInterface.BUTTON_POSITIVE) {
                    if (what == 1) {
                        (message.obj as DialogInterface).dismiss()
                    }
                } else {
                    (message.obj as DialogInterface.OnClickListener)
                        .onClick((target as WeakReference<*>).get() as DialogInterface?, message.what)
                }
            }
            KIND_LOCAL_BROADCAST -> {
                dispatchPendingEvents(message)
            }
            KIND_MEDIA_SEND_COMMAND -> {
                if (message.what == 1) {
                    (target as ViewController).refresh()
                }
            }
            KIND_PLATFORM_SERVICE_DISCONNECTION -> {
                // While CrashTracker.isCrashing(this) is true the message is dropped. Any
                // Throwable raised in this branch goes to CrashTracker instead of escaping
                // handleMessage.
                if (!CrashTracker.isCrashing(this)) {
                    try {
                        val client = target as l_2
                        // Messages whose what differs from client.i are ignored. If the data has a
                        // string under ERROR_TYPE, client.a receives null; otherwise it receives
                        // the whole bundle. In both cases the client is then unbound from
                        // client.b, and an IllegalArgumentException from unbinding is swallowed.
                        if (message.what == client.i) {
                            val data = message.data
                            if (data.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                                client.a(null)
                            } else {
                                client.a(data)
                            }
                            try {
                                client.b.unbindService(client)
                            } catch (ignored: IllegalArgumentException) {
                            }
                        }
                    } catch (t: Throwable) {
                        CrashTracker.handleThrowable(this, t)
                    }
                }
            }
            KIND_CODEC_WRAPPER -> {
                val wrapper = target as CodecWrapper
                CodecWrapper.pool
                var info: BufferInfo? = null
                // 0: queue input buffer, 1: queue secure input buffer, 2: open the wait condition
                when (message.what) {
                    0 -> {
                        info = message.obj as BufferInfo
                        try {
                            wrapper.mediaCodec.queueInputBuffer(
                                info.bufferIndex,
                                info.offset,
                                info.stepCount,
                                info.streamId,
                                info.trackId
                            )
                        } catch (e: RuntimeException) {
                            // Keeps only the first failure. compareAndSet stores e when no
                            // exception is held yet, and the loop stops once any exception is
                            // present, so a later error never replaces an earlier one.
                            val exception = wrapper.exception
                            while (!exception.compareAndSet(null, e) && exception.get() == null) {
                            }
                        }
                    }
                    1 -> {
                        info = message.obj as BufferInfo
                        try {
                            // cryptoLock is read from CodecWrapper's companion, so secure queueing
                            // is serialised across every wrapper, not just this one.
                            synchronized(CodecWrapper.cryptoLock) {
                                wrapper.mediaCodec.queueSecureInputBuffer(
                                    info.bufferIndex,
                                    info.offset,
                                    info.cryptoInfo,
                                    info.streamId,
                                    info.trackId
                                )
                            }
                        } catch (e: RuntimeException) {
                            val exception = wrapper.exception
                            while (!exception.compareAndSet(null, e) && exception.get() == null) {
                            }
                        }
                    }
                    2 -> {
                        // This case carries no BufferInfo, so nothing is recycled afterwards.
                        wrapper.condition.open()
                    }
                    else -> {
                        // An unknown what is stored as an IllegalStateException whose message is
                        // that number, under the same first-error-wins rule.
                        val exception = wrapper.exception
                        val error = IllegalStateException(message.what.toString())
                        while (!exception.compareAndSet(null, error) && exception.get() == null) {
                        }
                    }
                }
                // Only cases 0 and 1 set info. It is passed to CodecWrapper.recycle even when
                // queueing threw, because that exception was caught above.
                if (info != null) {
                    CodecWrapper.recycle(info)
                }
            }
            else -> {
                // what 3 carries the update text under SessionUpdateExtra, and a missing bundle or
                // key gives an empty string. The text is handed to a SessionUpdateTask launched in
                // the CoroutineContext held in target.
                if (message.what == 3) {
                    val data: Bundle? = message.data
                    val sessionUpdateText = data?.getString("SessionUpdateExtra") ?: ""
                    Log.d("SessionLifecycleClient", "Session update received: $sessionUpdateText")

                    CoroutineScope(target as CoroutineContext).launch(block = SessionUpdateTask(sessionUpdateText))
                } else {
                    Log.w("SessionLifecycleClient",
                        "Received unexpected event from the SessionLifecycleService: $message")
                    super.handleMessage(message)
                }
            }
        }
    }

    companion object {
        private const val KIND_DIALOG_BUTTON = 0
        private const val KIND_LOCAL_BROADCAST = 1
        private const val KIND_MEDIA_SEND_COMMAND = 2
        private const val KIND_PLATFORM_SERVICE_DISCONNECTION = 3
        private const val KIND_CODEC_WRAPPER = 4
        private const val KIND_SESSION_LIFECYCLE_CLIENT = 5
    }
}
