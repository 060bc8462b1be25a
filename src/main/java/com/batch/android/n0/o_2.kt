/*
 * Dispatches one callback object to many callback interfaces: each override casts target to the
 * type that method expects and reads kind either as a selector among branches (activity results,
 * task completion) or as a plain value (sheet state, token generation, batch id, decode argument,
 * holder argument). The creator must pair each target with the interface through which the object
 * will be invoked, since a mismatched target fails with ClassCastException at the cast. No state
 * is shared between the methods beyond the two constructor values.
 */
package com.batch.android.n0

import app.settings.BaseActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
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
import editor.BitmapSetterLambda
import editor.CameraFragment
import com.batch.android.a1.e_2
import com.batch.android.a1.f_2
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.sidesheet.SideSheetBehavior
import commands.RuleCallback
import config.RemoteConfig
import delegates.DelegateHost
import errors.AuthError
import editor.EditorFragment
import editor.EditorTopPanelFragment
import functions.ResultSupplier
import functions.RowMapper
import handlers.ViewAction
import image.source.BitmapImageSource
import java.util.Locale
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import languages.WeatherLanguages
import local.LocalCache
import messaging.CoroutineBuilders
import messaging.ServiceBinding
import messaging.TaskCompletionHolder
import mobi.cylerix.photoweather.application.MyApplication
import app.filters.SessionPrefs
import android.Manifest
import app.location.LocationCallback
import app.events.PageEvent
import events.Screen
import org.greenrobot.eventbus.EventBus
import resources.ResolutionRequest
import resources.Resource
import smartlock.SmartLockViewModel
import storage.BatchStore
import support.Unreachable
import tokenresult.TokenResult
import tokens.TokenProvider
import work.PermissionUtils

/**
 * Shared callback whose behaviour is selected by [kind] and which acts on [target].
 */
class o_2(val target: Any, val kind: Int) :
    f_2, RuleCallback, DelegateHost, Continuation<Any?, Any?>, ResultSupplier, RowMapper,
    OnCompleteListener<Any?>, CameraCallback, ActivityResultCallback<ActivityResult>, LocationCallback {

    /**
     * Takes kind first and the flag second, then forwards them swapped, so objects built this way
     * carry an AtomicBoolean target, the type a() casts to.
     */
    constructor(kind: Int, flag: AtomicBoolean) : this(flag, kind)

    override fun a(event: e_2) {
        val flag = target as AtomicBoolean
        i_2.l(kind, flag, event)
    }

    /**
     * The cursor must already sit on a row; column 0 is read as a blob and decoded by the store,
     * with kind passed as an argument rather than used to pick a branch.
     */
    override fun apply(row: Any?): Any? {
        val store = target as BatchStore
        val cursor = row as Cursor
        val blob = cursor.getBlob(0)
        return store.decode(kind, blob)
    }

    /**
     * The merge reads its source from a BitmapImageSource labelled "thumbnail"; if the fragment
     * has no binding, the overlay container argument becomes null. The merged result is delivered
     * through BitmapSetterLambda bound to the same fragment.
     */
    override fun onBitmapReady(bitmap: Bitmap) {
        val fragment = target as CameraFragment
        // Without a merger the thumbnail is kept unmerged (the merge would store it in lastBitmap).
        val mergeManager = fragment.filterPanel ?: run { fragment.lastBitmap = bitmap; return }
        val source = BitmapImageSource(bitmap, "thumbnail")
        val binding = fragment.binding
        mergeManager.mergeImage(
            source, 0, 0.0f, 1.0f, 1.0f, 300, binding?.overlayContainer, null,
            BitmapSetterLambda(fragment)
        )
    }

    /**
     * Here kind is the requested state and the view argument is ignored, so setting STATE_DRAGGING
     * fails with "STATE_DRAGGING should not be set externally." Any other value is assigned, and
     * the method then returns true.
     */
    override fun setSideSheetState(view: View?): Boolean {
        val behavior = target as SideSheetBehavior<*>
        val state = kind
        if (state == SideSheetBehavior.STATE_DRAGGING || state == SideSheetBehavior.STATE_SETTLING) {
            throw IllegalArgumentException(
                "STATE_" +
                        (if (state == SideSheetBehavior.STATE_DRAGGING) "DRAGGING" else "SETTLING") +
                        " should not be set externally."
            )
        }
        // SideSheetBehavior.setState settles through the sheet view while it is alive (posted
        // after a pending layout) and otherwise sets the state directly.
        behavior.state = state
        return true
    }

    /**
     * kind 1 resets the editor; every other kind acts on the top panel fragment.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            1 -> {
                val editor = target as EditorFragment
                (editor.session as SessionPrefs).clearSession()
                editor.cameraState.reset()
                editor.dataViewModel.loader.reset()
                editor.editorViewModel.reset(null, true)
                val location = editor.locationManager.getBestLastKnownLocation()
                // A fetch needs both a location and an attached fragment; without either, only the
                // page event below is posted.
                if (location != null && editor.context != null) {
                    val latitude = location.latitude
                    val longitude = location.longitude
                    val model = editor.dataViewModel
                    val language = Locale.getDefault().language
                    val code = language.lowercase(Locale.ROOT)
                    WeatherLanguages.codes.contains(code)
                    model.fetchWeather(latitude, longitude, "default")
                }
                // Posted whether or not a fetch was started.
                EventBus.getDefault().post(PageEvent(Screen.SOCIAL))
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

    /**
     * Forwards to onLocationUpdate, which also accepts null and then does nothing.
     */
    override fun onLocationChanged(location: Location) = onLocationUpdate(location)

    fun onLocationUpdate(location: Location?) {
        val activity = target as BaseActivity
        // Data is requested only when no custom location is stored (it takes priority, as in
        // StartupTask), foreground location consent is given and a location is present.
        if (!(activity.preferenceStore as SessionPrefs).isLocationFromUser() &&
            PermissionUtils.isGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION) && location != null
        ) {
            val latitude = location.latitude
            val longitude = location.longitude
            val dataViewModel = activity.dataViewModel
            val language = Locale.getDefault().language
            val code = language.lowercase(Locale.ROOT)
            WeatherLanguages.codes.contains(code)
            dataViewModel.fetchWeather(latitude, longitude, "default")
        }
    }

    /**
     * The listener must be a HolderListener; it receives the holder together with kind as its
     * second argument.
     */
    override fun invoke(listener: Any?) {
        val holder = target as AnimatorHolder
        val callback = listener as HolderListener
        val count = AnimatorRegistry.count
        callback.onHolderChanged(holder, kind)
    }

    /**
     * kind picks the target type and the handling; 0 to 5 have their own branches, and any other
     * value treats the target as the application.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                val handler = target as CredentialSignInHandler
                // getResult rethrows a task failure as ApiException. The ResolvableApiException
                // catch must come first because it is a subclass, and only its status code 6
                // yields a resolution request with code 101; every other failure ends in
                // onNoCredential.
                try {
                    handler.handleCredential(
                        (task.getResult(ApiException::class.java) as CredentialRequestResponse).credential
                    )
                } catch (e: ResolvableApiException) {
                    if (e.statusCode == 6) {
                        handler.setResult(Resource.failure(ResolutionRequest(101, e.status.resolution)))
                    } else {
                        handler.onNoCredential()
                    }
                } catch (e: ApiException) {
                    handler.onNoCredential()
                }
            }
            // Success reports the credential already held by the view model; a resolvable failure
            // wraps its resolution with request code 100, and any other failure is logged and
            // reported as an AuthError with code 0.
            1 -> {
                val viewModel = target as SmartLockViewModel
                if (task.isSuccessful) {
                    viewModel.setResult(Resource.success(viewModel.credential))
                } else if (task.exception is ResolvableApiException) {
                    val exception: ApiException = task.exception as ResolvableApiException
                    viewModel.setResult(Resource.failure(ResolutionRequest(100, exception.status.resolution)))
                } else {
                    Log.w("SmartLockViewModel", "Non-resolvable exception: " + task.exception)
                    viewModel.setResult(
                        Resource.failure(AuthError(0, "Error when saving credential.", task.exception))
                    )
                }
            }
            // Dispatches the intent on completion whether the task succeeded or failed.
            2 -> {
                CoroutineBuilders.dispatch(target as Intent)
            }
            3 -> {
                val holder = target as TaskCompletionHolder
                val count = ServiceBinding.instanceCount
                // Completes the holder with null regardless of the task outcome.
                holder.completion.trySetResult(null)
            }
            4 -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
            5 -> {
                val remoteConfig = target as RemoteConfig
                Log.d("RemoteConfig", "fetch: complete")
                // The log line is written on every completion, but the fetch handler is notified
                // only on success.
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
                if (task.isSuccessful) {
                    // When successful, the result must be a String, since it is cast before being
                    // registered with Apptentive.
                    val result = task.result
                    Apptentive.setPushNotificationIntegration(application, 0, result as String)
                }
            }
        }
    }

    /**
     * kind is the token generation captured when the request began. For example, with generation 3
     * and tokenCounter now 4 the request restarts through getToken; otherwise the task maps to its
     * token string or to a failed task carrying the same exception.
     */
    override fun then(task: Task<Any?>): Any? {
        val provider = target as TokenProvider
        val generation = kind
        // The generation check and the result mapping run while holding the provider's monitor.
        return synchronized(provider) {
            if (generation != provider.tokenCounter) {
                com.bumptech.glide.c_2.c("FirebaseAuthCredentialsProvider", "getToken aborted due to token change")
                provider.getToken()
            } else if (task.isSuccessful) {
                Tasks.forResult((task.result as TokenResult).token)
            } else {
                Tasks.forException<String>(task.exception!!)
            }
        }
    }

    /**
     * kind is the batch id. The batch is removed from the mutation queue and its overlays are
     * dropped before the view re-reads the batch's keys from the store, and the resolved view for
     * those keys is returned.
     */
    override fun rejectBatch(): Any? {
        val cache = target as LocalCache
        val queue = cache.mutationQueue
        val batchId = kind
        val batch = queue.lookupBatch(batchId)
        PermissionUtils.check(batch != null, "Attempt to reject nonexistent batch!")
        // The non-null assertion throws if the batch is absent and the check above did not already
        // throw.
        cache.mutationQueue.removeBatch(batch!!)
        cache.mutationQueue.verify()
        cache.overlays.removeOverlays(batchId)
        val view = cache.view
        val keys = batch.keys()
        view.update(view.store.read(keys))
        return cache.view.resolve(batch.keys())
    }
}
