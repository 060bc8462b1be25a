package app.net;

/** A reference to a channel or subchannel in a trace event. */
public class ChannelRef {
}
