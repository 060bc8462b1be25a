package app.ad;

/** Receives rewards the controller reports. */
public interface RewardHandler {
}
