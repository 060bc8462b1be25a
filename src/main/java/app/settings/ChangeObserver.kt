/*
 * Observes the billing repository's LiveData values and turns them into EventBus events according
 * to kind: 0 posts product details as a sticky event, and any other value handles an inventory
 * change.
 */
package app.settings

import androidx.lifecycle.Observer
import org.greenrobot.eventbus.EventBus
import mobi.cylerix.gpstimecamera.R
import app.model2.InventoryUpdatedEvent
import app.model2.ProductDetailsFetchedEvent

class ChangeObserver(
    val activity: BaseActivity,
    val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val kind = this.kind
        val activity = this.activity
        when (kind) {
            0 -> {
                // A null or non-list value makes this cast throw.
                val list = value as List<*>
                // Sticky, so a subscriber that registers later still receives the latest product
                // details.
                EventBus
                    .getDefault()
                    .postSticky(
                        ProductDetailsFetchedEvent(
                            list
                        )
                    )
            }
            else -> {
                val list = value as List<*>
                // Without premium, the logo preference is forced on and the custom-logo switcher
                // is forced off.
                if (!activity.lifecycleRegistrar.isPremium()) {
                    val logoKey = activity.preferenceReader.context.getString(R.string.key_weathershot_logo)
                    activity.preferenceReader.preferences.edit().putBoolean(logoKey, true).apply()
                    val switcherKey = activity.preferenceReader.context.getString(R.string.key_custom_logo_switcher)
                    activity.preferenceReader.preferences.edit().putBoolean(switcherKey, false).apply()
                }
                activity.onPurchasesUpdated()
                // Posted after the preferences are written and onPurchasesUpdated has run.
                EventBus
                    .getDefault()
                    .post(
                        InventoryUpdatedEvent(
                            list
                        )
                    )
            }
        }
    }
}
