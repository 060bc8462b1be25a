package app.events

/** Asks MainFragment to open its navigation drawer. */
class DrawerEvent
