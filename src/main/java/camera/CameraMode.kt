package camera

/** What the capture button takes: a photo or a video. */
enum class CameraMode { Photo, Video }
