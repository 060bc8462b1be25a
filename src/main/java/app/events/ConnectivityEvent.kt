package app.events

/** The connection came back; MainFragment returns to the camera page. */
class ConnectivityEvent
