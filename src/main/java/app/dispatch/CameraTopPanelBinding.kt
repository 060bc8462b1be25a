package app.dispatch

/**
 * A holder whose [kind] tells its use; DataViewModel keeps one of kind 7 as its throttle. View
 * holders of the camera panels add their view fields here.
 */
class CameraTopPanelBinding(@JvmField val kind: Int)
