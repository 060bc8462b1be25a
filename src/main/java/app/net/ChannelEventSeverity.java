/*
 * ordinal() follows declaration order, so CT_UNKNOWN is 0 and CT_ERROR is 3.
 */
package app.net;

/** Severity of a channel trace event. */
public enum ChannelEventSeverity {
    CT_UNKNOWN,
    CT_INFO,
    CT_WARNING,
    CT_ERROR
}
