/*
 * A one-method callback whose perform takes and returns nothing, like Runnable.
 */
package app.screen;

/** A deferred step of a ViewController. */
public interface ViewControllerTask {
    void perform();
}
