/*
 * Keeps a fixed reference to the view controller it was made for.
 */
package app.ad;

/** An ad view listener tied to the controller whose views it counts. */
public class ControllerAdViewListener {
    public final AdViewController controller;

    public ControllerAdViewListener(AdViewController controller) {
        this.controller = controller;
    }
}
