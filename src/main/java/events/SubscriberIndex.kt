package events

import org.greenrobot.eventbus.meta.SubscriberInfo
import org.greenrobot.eventbus.meta.SubscriberInfoIndex

/**
 * The EventBus index of the app's subscribers. No index was generated for this build, so every
 * class is looked up by reflection (null here).
 */
class SubscriberIndex : SubscriberInfoIndex {
    override fun getSubscriberInfo(subscriberClass: Class<*>?): SubscriberInfo? = null
}
