package media

/** File-copy step of the video merge; its name tags the copy log lines. */
object ListUtils
