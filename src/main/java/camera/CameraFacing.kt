package camera

/** Which camera the preview uses. */
enum class CameraFacing { Back, Front }
