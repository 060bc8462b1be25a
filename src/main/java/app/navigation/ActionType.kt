package app.navigation

/** Marks fragments that take part in the activity's custom back stack. */
interface ActionType
