package com.batch.android.n0

import app.settings.BaseActivity
import activityresult.ResultCallback
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.location.Location
import android.util.Log
import android.view.View
import animation.AnimatorHolder
import animation.AnimatorRegistry
import animation.HolderListener
import apptentive.com.android.feedback.Apptentive
import auth.CredentialSignInHandler
import camera.CameraCallback
import com.batch.android.a1.e_2
import com.batch.android.a1.f_2
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.auth.api.credentials.CredentialRequestResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.sidesheet.SideSheetBehavior
import commands.RuleCallback
import compat.ViewCompatHelper
import config.RemoteConfig
import delegates.DelegateHost
import errors.AuthError
import editor.BitmapSetterLambda
import fragments.CameraFragment
import editor.EditorFragment
import editor.EditorTopPanelFragment
import functions.ResultSupplier
import functions.RowMapper
import handlers.ViewAction
import image.source.BitmapImageSource
import java.lang.ref.Reference
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import languages.SupportedLanguages
import local.LocalCache
import messaging.CoroutineBuilders
import messaging.ServiceBinding
import messaging.TaskCompletionHolder
import mobi.cylerix.photoweather.application.MyApplication
import modes.ModeController
import resources.ResolutionRequest
import resources.Resource
import sections.AppSection
import smartlock.SmartLockViewModel
import storage.BatchStore
import support.Unreachable
import tasks.StateRunnable
import tokenresult.TokenResult
import tokens.TokenProvider
import work.PermissionUtils

/**
 * Shared callback whose behaviour is selected by [kind] and which acts on [target].
 */
class o_2(val target: Any, val kind: Int) :
    f_2, RuleCallback, DelegateHost, Continuation<Any?, Any?>, ResultSupplier, RowMapper,
    OnCompleteListener<Any?>, CameraCallback, ResultCallback {

    constructor(kind: Int, flag: AtomicBoolean) : this(flag, kind)

    override fun a(event: e_2) {
        val flag = target as AtomicBoolean
        i_2.l(kind, flag, event)
    }

    /**
     * The row's first column holds the encoded blob, which the store decodes using kind.
     */
    override fun apply(row: Any?): Any? {
        val store = target as BatchStore
        val cursor = row as Cursor
        val blob = cursor.getBlob(0)
        return store.decode(kind, blob)
    }

    override fun onBitmapReady(bitmap: Bitmap) {
        val fragment = target as CameraFragment
        val mergeManager = fragment.mergeManager
        val source = BitmapImageSource(bitmap, "thumbnail")
        val binding = fragment.binding
        mergeManager.mergeImage(
            source, 0, 0.0f, 1.0f, 1.0f, 300, binding?.preview, null,
            BitmapSetterLambda(fragment, null)
        )
    }

    override fun setSideSheetState(view: View?): Boolean {
        val behavior = target as SideSheetBehavior<*>
        val state = kind
        // DRAGGING and SETTLING are set by the behavior itself during gestures and animation, so
        // asking for either one throws instead of changing state.
        if (state == SideSheetBehavior.STATE_DRAGGING || state == SideSheetBehavior.STATE_SETTLING) {
            throw IllegalArgumentException(
                "STATE_" +
                        (if (state == SideSheetBehavior.STATE_DRAGGING) "DRAGGING" else "SETTLING") +
                        " should not be set externally."
            )
        }
        // The settle runnable is used only while the referenced sheet view is still alive.
        // Otherwise the state goes straight to behavior.s.
        val viewRef: Reference<*>? = behavior.o
        if (viewRef != null && viewRef.get() != null) {
            val sheet = behavior.o!!.get() as View
            val settle = StateRunnable(behavior, state, 5)
            val parent = sheet.parent
            // When the parent has a layout pending and the sheet is attached, the settle step is
            // posted so it runs after that layout. In every other case it runs at once. Every path
            // returns true.
            if (parent != null && parent.isLayoutRequested) {
                val trackedViews: WeakHashMap<*, *> = ViewCompatHelper.viewMap
                if (sheet.isAttachedToWindow) {
                    sheet.post(settle)
                    return true
                }
            }
            settle.run()
        } else {
            behavior.s(state)
        }
        return true
    }

    override fun onFragmentResult(result: Any?) {
        // A kind of 1 resets the editor's state and may request fresh data. Any other value
        // applies ViewAction 24 to the top panel's content view.
        when (kind) {
            1 -> {
                val editor = target as EditorFragment
                (editor.modeController as ModeController).refresh()
                editor.cameraState.reset()
                editor.dataViewModel.refreshState.clear()
                editor.editorViewModel.select(null, true)
                val location = editor.locationManager.lastLocation()
                // Data is requested only when a last location is known and the fragment has a
                // context.
                if (location != null && editor.context != null) {
                    val latitude = location.latitude
                    val longitude = location.longitude
                    val model = editor.dataViewModel
                    val language = Locale.getDefault().language
                    val code = language.lowercase(Locale.ROOT)
                    SupportedLanguages.codes.contains(code)
                    model.requestData(latitude, longitude, "default")
                }
                mp.e_2.b().f(AppSection.SOCIAL)
            }
            else -> {
                val fragment = target as EditorTopPanelFragment
                val action = ViewAction(24)
                com.facebook.appevents.h_2.x(
                    fragment.requireActivity().findViewById(android.R.id.content),
                    action
                )
            }
        }
    }

    fun onLocationUpdate(location: Location?) {
        val activity = target as BaseActivity
        // Data is requested only when the mode controller is disabled, foreground consent is given
        // and a location is present.
        if (!(activity.modeController as ModeController).isEnabled() &&
            activity.settings.hasForegroundConsent && location != null
        ) {
            val latitude = location.latitude
            val longitude = location.longitude
            val dataViewModel = activity.dataViewModel
            val language = Locale.getDefault().language
            val code = language.lowercase(Locale.ROOT)
            SupportedLanguages.codes.contains(code)
            dataViewModel.requestData(latitude, longitude, "default")
        }
    }

    override fun invoke(listener: Any?) {
        val holder = target as AnimatorHolder
        val callback = listener as HolderListener
        val count = AnimatorRegistry.count
        callback.onHolderChanged(holder, kind)
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                val handler = target as CredentialSignInHandler
                try {
                    handler.handleCredential(
                        ((task.getResult(ApiException::class.java) as CredentialRequestResponse).b
                                as CredentialRequestResult).credential
                    )
                } catch (e: ResolvableApiException) {
                    if (e.statusCode == 6) {
                        handler.setResult(Resource.failure(ResolutionRequest(101, e.status.d)))
                    } else {
                        handler.onNoCredential()
                    }
                } catch (e: ApiException) {
                    handler.onNoCredential()
                }
            }
            1 -> {
                val viewModel = target as SmartLockViewModel
                if (task.isSuccessful) {
                    viewModel.setResult(Resource.success(viewModel.credential))
                } else if (task.exception is ResolvableApiException) {
                    val exception: ApiException = task.exception as ResolvableApiException
                    viewModel.setResult(Resource.failure(ResolutionRequest(100, exception.status.d)))
                } else {
                    Log.w("SmartLockViewModel", "Non-resolvable exception: " + task.exception)
                    viewModel.setResult(
                        Resource.failure(AuthError(0, "Error when saving credential.", task.exception))
                    )
                }
            }
            2 -> {
                CoroutineBuilders.dispatch(target as Intent)
            }
            3 -> {
                val holder = target as TaskCompletionHolder
                val count = ServiceBinding.instanceCount
                holder.completion.trySetResult(null)
            }
            4 -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
            5 -> {
                val remoteConfig = target as RemoteConfig
                Log.d("RemoteConfig", "fetch: complete")
                if (task.isSuccessful) {
                    remoteConfig.fetchHandler.onFetched()
                }
                val iterator = remoteConfig.listeners.iterator()
                if (iterator.hasNext()) {
                    Unreachable.report(iterator.next())
                    throw NullPointerException()
                }
            }
            else -> {
                val application = target as MyApplication
                // The result is read as a String, and only from a successful task.
                if (task.isSuccessful) {
                    val result = task.result
                    Apptentive.setPushNotificationIntegration(application, 0, result as String)
                }
            }
        }
    }

    /**
     * kind holds the token counter value captured when this request started. If the provider's
     * counter has moved since then, this result is dropped and a fresh getToken() is returned
     * instead. The comparison runs under the provider's lock.
     */
    override fun then(task: Task<Any?>): Any? {
        val provider = target as TokenProvider
        val generation = kind
        return synchronized(provider) {
            if (generation != provider.tokenCounter) {
                com.bumptech.glide.c_2.c("FirebaseAuthCredentialsProvider", "getToken aborted due to token change")
                provider.getToken()
            } else if (task.isSuccessful) {
                // On success only the token string is passed on. A failure is forwarded as a
                // failed task carrying the same exception.
                Tasks.forResult((task.result as TokenResult).token)
            } else {
                Tasks.forException<String>(task.exception!!)
            }
        }
    }

    /**
     * kind is the id of the batch to reject, and a batch with that id must exist in the mutation
     * queue.
     */
    override fun rejectBatch(): Any? {
        val cache = target as LocalCache
        val queue = cache.mutationQueue
        val batchId = kind
        val batch = queue.lookupBatch(batchId)
        PermissionUtils.check(batch != null, "Attempt to reject nonexistent batch!")
        // The batch leaves the queue and its overlays are dropped before the view re-reads its
        // keys from the store. That way the returned view reflects the keys without this batch.
        cache.mutationQueue.removeBatch(batch!!)
        cache.mutationQueue.verify()
        cache.overlays.removeOverlays(batchId)
        val view = cache.view
        val keys = batch.keys()
        view.update(view.store.read(keys))
        return cache.view.resolve(batch.keys())
    }
}
