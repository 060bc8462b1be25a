/*
 * Event holding one float value, fixed at construction.
 */
package editor;

public final class ValueEvent {

    public final float value;

    public ValueEvent(float value) {
        this.value = value;
    }
}
