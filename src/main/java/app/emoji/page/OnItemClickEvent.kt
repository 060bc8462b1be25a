/*
 * Event that pairs a name with a clicked item's attributes for EventBus subscribers.
 */
package app.emoji.page

data class OnItemClickEvent(
    val name: String,
    val attributes: Map<String, Any>
)
