/*
 * Two untyped public slots, both null until the caller assigns them.
 */
package app.session2;

/** A pair of SDK instances: first gives the storage context, second the main context. */
public final class TimePickerListener {
    public Object first;
    public Object second;
}
