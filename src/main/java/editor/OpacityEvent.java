/*
 * Event carrying an opacity value; the opacity panel posts its lastAlpha in it.
 */
package editor;

public final class OpacityEvent {

    public final float opacity;

    public OpacityEvent(float opacity) {
        this.opacity = opacity;
    }
}
