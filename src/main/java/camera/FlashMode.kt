package camera

/** Flash setting of the camera, in the order the flash button cycles through it. */
enum class FlashMode { Off, On, Auto }
