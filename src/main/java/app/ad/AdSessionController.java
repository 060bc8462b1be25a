package app.ad;

/**
 * Holds the running ad controller; controller stays null while no ad SDK is running, so there is
 * no ad and sent messages are dropped.
 */
public final class AdSessionController {
    public IController controller;
}
