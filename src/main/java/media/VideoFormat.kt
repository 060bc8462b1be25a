package media

/** Video container formats the app recognises (from the file extension). */
enum class VideoFormat { MP4, MKV, AVI }
