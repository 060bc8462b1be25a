package media

/** Image file formats the app writes and reads (from the file extension), with their MIME types. */
enum class ImageFormat(val mimeType: String) { JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), WEBP("image/webp") }
