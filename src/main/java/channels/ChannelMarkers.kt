package channels

/** Markers the channel code compares results with by identity. */
object ChannelMarkers {
    /** Stands for "no element was received". */
    @JvmField
    val NO_RESULT = Any()
}
