package app.model2

/** App-wide event that BaseActivity subscribes to on the EventBus. */
class AppEvent
