package events

/** A volume key was pressed while it serves as the shutter. */
class VolumeKeyEvent

/** A log line for the debug log view. */
class LogEvent

/** Clears the debug log view. */
class ClearLogEvent

/** Clears Glide's memory and disk caches. */
class ClearImageCacheEvent
