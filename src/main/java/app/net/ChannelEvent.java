/*
 * Immutable value object: every field is public final and set once in the constructor.
 */
package app.net;

/** A channel trace event: what happened, how severe, when, and the channel or subchannel it refers to. */
public final class ChannelEvent {
    public final String description;
    public final ChannelEventSeverity severity;
    public final long timestampNanos;
    public final ChannelRef channelRef;
    public final ChannelRef subchannelRef;

    /**
     * timestampNanos arrives as a boxed Long and is unboxed into a long field, so null throws
     * NullPointerException. The other arguments are stored as given, null included.
     */
    public ChannelEvent(String description, ChannelEventSeverity severity, Long timestampNanos, ChannelRef channelRef, ChannelRef subchannelRef) {
        this.description = description;
        this.severity = severity;
        this.timestampNanos = timestampNanos;
        this.channelRef = channelRef;
        this.subchannelRef = subchannelRef;
    }
}
