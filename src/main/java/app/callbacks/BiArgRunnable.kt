/*
 * Defers a call that needs two arguments: the opcode picks one static target, and both stored
 * objects are cast to that target's parameter types only when run executes. Opcodes 0 to 9 forward
 * to fixed methods, and every other value dismisses a progress dialog and then the mass-share
 * fragment.
 */
package app.callbacks

import android.app.ApplicationExitInfo
import android.content.Context
import android.view.WindowInsets

import com.inmobi.media.b2_2
import com.inmobi.media.b9_2
import com.inmobi.media.c9_2
import com.inmobi.media.l9_2
import com.inmobi.media.n6_2
import com.inmobi.media.q3_2
import com.inmobi.media.rb_2
import com.inmobi.media.s0_2
import com.inmobi.media.tb_2
import com.inmobi.media.v7_2
import com.inmobi.media.w0_2
import com.inmobi.media.z1_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.revenuecat.purchases.`Purchases$Companion$canMakePayments$2$1`
import com.revenuecat.purchases.common.diagnostics.DiagnosticsEntry
import com.revenuecat.purchases.common.diagnostics.DiagnosticsTracker
import com.revenuecat.purchases.interfaces.Callback

import com.android.billingclient.api.BillingClient

import app.sticker.SnapseedProgressDialog
import app.editor.MassShareFragment

/** Runs one of several two-argument callbacks, selected by [opcode]. */
class BiArgRunnable(@JvmField val opcode: Int, @JvmField val first: Any, @JvmField val second: Any) : Runnable {
    /**
     * A first or second of the wrong type for the opcode fails with ClassCastException here, not
     * at construction.
     */
    override fun run() {
        when (opcode) {
            0 -> l9_2.a(first as b9_2, second as c9_2)
            1 -> n6_2.a(first as n6_2, second as b2_2)
            2 -> q3_2.a(first as WindowInsets, second as Context)
            3 -> rb_2.a(first as rb_2, second as tb_2)
            4 -> s0_2.a(first as s0_2, second as ApplicationExitInfo)
            5 -> v7_2.a(first as z1_2, second as v7_2)
            6 -> w0_2.c.a(first as Context, second as w0_2.c)
            7 -> InMobiSdk.c(first as SdkInitializationListener, second as String)
            8 -> `Purchases$Companion$canMakePayments$2$1`.b(first as BillingClient, second as Callback<*>)
            9 -> DiagnosticsTracker.a(first as DiagnosticsTracker, second as DiagnosticsEntry)
            else -> {
                val dialog = first as SnapseedProgressDialog
                val massShare = second as MassShareFragment
                // Allowing state loss lets both dismissals go through even after the host has
                // saved its state, and the dialog is closed before the fragment.
                dialog.dismissAllowingStateLoss()
                massShare.dismissAllowingStateLoss()
            }
        }
    }
}
