package media

/** Image file formats the app writes and reads (from the file extension). */
enum class ImageFormat { JPEG, PNG, GIF, WEBP }
