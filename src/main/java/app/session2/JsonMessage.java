/*
 * Holds one fixed reference to the instance pair that a message is sent with.
 */
package app.session2;

/** A message of the event manager, built for the SDK instances it is sent with. */
public final class JsonMessage {
    public final TimePickerListener instances;

    public JsonMessage(TimePickerListener instances) {
        this.instances = instances;
    }
}
