package events

/** Posted on the EventBus for the editor's top panel; it subscribes while started. */
class EditorEvent
