package flow

/** Settings of a sign-in flow (the providers it offers). */
open class FlowSettings
