package events

/** Posted on the EventBus to share the current picture to a target. */
class ShareEvent(@JvmField val target: ShareTarget)

enum class ShareTarget { SOCIAL }
