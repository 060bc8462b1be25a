/*
 * Immutable holder of one JsonObjectWrapper, the unit a prefetch answer is made of.
 */
package app.ad;

/** One part of a prefetch answer: a JSON object. */
public class JsonMessage {
    public final JsonObjectWrapper json;

    public JsonMessage(JsonObjectWrapper json) {
        this.json = json;
    }
}
