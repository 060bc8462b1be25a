package media

/** Video container formats the app recognises (from the file extension), with their MIME types. */
enum class VideoFormat(val mimeType: String) { MP4("video/mp4"), MKV("video/x-matroska"), AVI("video/x-msvideo") }
