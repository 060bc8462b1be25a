/*
 * Carries no data: the updated purchase state is not passed with the call.
 */
package kl

/** Told when the user's purchases (premium state) have been updated. */
interface PurchaseListener {
    fun onPurchasesUpdated()
}
