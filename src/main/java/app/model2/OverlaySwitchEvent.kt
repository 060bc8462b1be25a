package app.model2

/** Posted on the EventBus when the overlay is switched; the share panel subscribes to it. */
class OverlaySwitchEvent
