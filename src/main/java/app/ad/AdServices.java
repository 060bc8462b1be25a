package app.ad;

/** The ad services; heartbeat is the next scheduled heartbeat task. */
public class AdServices {
    public Runnable heartbeat;
}
