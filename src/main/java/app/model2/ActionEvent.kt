package app.model2

/** Posted on the EventBus with a request code; subscribers act on the codes they know (444 share, 445 auto-save). */
class ActionEvent(@JvmField val code: Int = 0)
