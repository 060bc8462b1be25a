/*
 * Defers a one-argument call: the constructor stores an untyped target and an opcode, and run
 * casts the target to the type that opcode expects. Opcodes 0 to 18 forward straight to static
 * methods. Opcodes 19 to 27 do their work inline: task scheduling, location hints on the camera
 * panel, closing a dialog, placing a watermark, a no-network dialog, clearing image caches and
 * opening a dropdown. Any opcode above 27 runs a wait loop on a TimeoutPolicy until the policy
 * reports -1. Instances share no state, and each one reads only its own target.
 */
package app.callbacks

import android.location.Geocoder
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.inmobi.media.a1_2
import com.inmobi.media.ae_2
import com.inmobi.media.ge_2
import com.inmobi.media.h2_2
import com.inmobi.media.hd_2
import com.inmobi.media.ib_2
import com.inmobi.media.j1_2
import com.inmobi.media.l0_2
import com.inmobi.media.o4
import com.inmobi.media.oe_2
import com.inmobi.media.s0_2
import com.inmobi.media.s7_2
import com.inmobi.media.v1_2
import com.inmobi.media.w2_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.revenuecat.purchases.common.Dispatcher

import java.util.concurrent.Future

import mobi.cylerix.gpstimecamera.R

import app.settings.BaseActivity
import app.settings.SettingsFragment
import editor.CameraBottomPanelFragment
import app.sticker.NoInternetDialog
import app.sticker.NoLocationFragment
import app.sticker.SnapseedProgressDialog
import app.components.TimeoutPolicy
import app.state.ViewState
import app.worker.OwnerRunnable
import app.worker.TaskRequest
import app.worker.TaskRunner
import work.PermissionUtils

/** Runs one of several callbacks, selected by [opcode], against [target]. */
class DispatchRunnable(@JvmField val target: Any, @JvmField val opcode: Int) : Runnable {
    override fun run() {
        when (opcode) {
            0 -> com.inmobi.media.a_2.b(target as com.inmobi.media.a_2)
            1 -> a1_2.b(target as com.inmobi.media.g_2)
            2 -> ae_2.a(target as ae_2)
            3 -> com.inmobi.media.b0_2.a(target as com.inmobi.media.b0_2)
            4 -> ge_2.a(target as ge_2)
            5 -> h2_2.b_2.a.a(target as WebView)
            6 -> hd_2.a(target as Map<*, *>)
            7 -> ib_2.a(target as ib_2)
            8 -> j1_2.a(target as j1_2)
            9 -> l0_2.c.a(target as l0_2)
            10 -> o4.a(target as o4)
            11 -> oe_2.a(target as oe_2)
            12 -> s0_2.a(target as s0_2)
            13 -> s7_2.a(target as s7_2)
            14 -> v1_2.a(target as v1_2)
            15 -> w2_2.a(target as w2_2)
            16 -> InMobiUnifiedIdService.a(target as InMobiUserDataModel)
            17 -> InMobiUnifiedIdService.b(target as InMobiUnifiedIdInterface)
            18 -> Dispatcher.a(target as Future<*>)
            19 -> {
                // The pending handle is released only while its view state is neither done nor
                // cancelled, but currentTask is cleared in every case, even when there is no
                // handle.
                val future = target as TaskRunner
                val pageBinding = future.pendingHandle
                if (pageBinding != null) {
                    val viewState = pageBinding.state as ViewState
                    if (!viewState.done && !viewState.cancelled) pageBinding.release()
                }
                future.currentTask = null
            }
            20 -> {
                val cancellableFuture = target as TaskRequest
                val future = cancellableFuture.owner.scheduler
                // The scheduler is cast to TaskRunner, so any other type throws, and the posted
                // OwnerRunnable carries opcode 11 for its own dispatch.
                val call = OwnerRunnable(cancellableFuture.owner, 11)
                (future as TaskRunner).post(call)
            }
            21 -> {
                val fragment = target as CameraBottomPanelFragment
                // A detached fragment has no context, so nothing is shown.
                val context = fragment.context ?: return
                // The checks run in order and only the first that fails sets a hint: no location
                // permission at all, then no fix yet, then no Geocoder, then no network. When
                // every check passes, the hint is left unchanged.
                if (!PermissionUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                    && !PermissionUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
                ) {
                    fragment.bindings?.hintTextView?.setText(R.string.camera_hint_no_provider)
                    val dialog = NoLocationFragment()
                    val bundle = Bundle()
                    bundle.putInt("request_code", R.id.rc_no_location_dialog)
                    dialog.arguments = bundle
                    dialog.show(fragment.requireActivity().supportFragmentManager, NoLocationFragment::class.java.name)
                } else if (fragment.locationManager.currentLocation == null) {
                    fragment.bindings?.hintTextView?.setText(R.string.camera_hint_waiting)
                    // Location updates are started only once, so a second pass while still waiting
                    // leaves a running manager alone.
                    if (!fragment.locationManager.started) {
                        fragment.locationManager.startUpdates()
                    }
                } else if (!Geocoder.isPresent()) {
                    fragment.bindings?.hintTextView?.setText(R.string.camera_hint_no_geocoder)
                } else if (!fragment.networkManager.connected) {
                    fragment.bindings?.hintTextView?.setText(R.string.camera_hint_no_network)
                }
            }
            22 -> {
                val dialog = target as SnapseedProgressDialog
                dialog.dismissAllowingStateLoss()
            }
            23 -> {
                val layout = target as ConstraintLayout
                val watermark = layout.findViewWithTag<View>("GoogleWatermark")
                if (watermark != null) {
                    val params: RelativeLayout.LayoutParams
                    val lp = watermark.layoutParams
                    // The cast throws if the tagged view does not use RelativeLayout params. Rules
                    // given 0 are removed and rules given -1 (RelativeLayout.TRUE) are set, so
                    // only two of the six rule ids stay active.
                    params = lp as RelativeLayout.LayoutParams
                    params.addRule(20, 0)
                    params.addRule(21, 0)
                    params.addRule(9, -1)
                    params.addRule(10, 0)
                    params.addRule(11, 0)
                    params.addRule(12, -1)
                    // The watermark gets half the layout's measured width, truncated: a width of
                    // 1081 px gives 540.
                    params.width = (layout.measuredWidth / 2.0f).toInt()
                    watermark.layoutParams = params
                }
            }
            24 -> {
                val activity = target as BaseActivity
                // Any failure while adding the dialog, such as committing after state was saved,
                // is swallowed, and the dialog is then simply not shown.
                try {
                    if (!activity.networkMonitor.connected) {
                        val dialog = NoInternetDialog()
                        val bundle = Bundle()
                        bundle.putInt("request_code", R.id.rc_no_network_dialog)
                        dialog.arguments = bundle
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.add(dialog, NoInternetDialog::class.java.name)
                        transaction.commit()
                    }
                } catch (e: Exception) {
                }
            }
            25 -> (target as Glide).clearMemory()
            26 -> {
                val settings = target as SettingsFragment
                try {
                    val glide = Glide.get(settings.requireContext())
                    // Clearing the disk cache is only allowed off the main thread
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        // Throwing here lands in the catch below, so a main-thread call only
                        // prints a stack trace and clears nothing.
                        throw IllegalArgumentException("You must call this method on a background thread")
                    }
                    glide.clearDiskCache()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
            27 -> {
                val textView = target as AutoCompleteTextView
                // showDropDown needs the view attached to a window, so without a window token the
                // call is skipped.
                if (textView.windowToken != null) textView.showDropDown()
            }
            else -> {
                val timeout = target as TimeoutPolicy
                while (true) {
                    // cleanup returns -1 to end the loop, 0 to run again at once, or a positive
                    // wait in nanoseconds.
                    val waitNanos = timeout.cleanup(System.nanoTime())
                    if (waitNanos == -1L) return
                    if (waitNanos > 0L) {
                        // Object.wait takes milliseconds plus the leftover nanoseconds: 2_500_000
                        // ns splits into 2 ms and 500_000 ns.
                        val millis = waitNanos / 1_000_000L
                        val nanos = waitNanos - millis * 1_000_000L
                        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                        synchronized(timeout) {
                            try {
                                (timeout as Object).wait(millis, nanos.toInt())
                            } catch (ignored: InterruptedException) {
                            }
                        }
                    }
                }
            }
        }
    }
}
