/*
 * Gives auto-scroll progress from start and stop times: 0 before start, climbing to 0.5 during
 * ramp-up, and after a stop moving from 1 - stopValue up to 1. A negative stopTime means the
 * scroll has not stopped.
 */
package app.scroll;

/** Ramp-up/ramp-down timing of an auto-scroll; valueAt gives its eased progress. */
public class ScrollState {
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long lastDeltaTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float deltaScale = 1f;

    public float valueAt(long currentTime) {
        if (currentTime < startTime) {
            return 0f;
        }
        if (stopTime < 0 || currentTime < stopTime) {
            // With rampUpDuration 500, 250 ms after start gives 0.5 × 0.5 = 0.25.
            return 0.5f * constrain((currentTime - startTime) / (float) rampUpDuration);
        }
        return (1f - stopValue) + stopValue * constrain((currentTime - stopTime) / (float) rampDownDuration);
    }

    private static float constrain(float value) {
        return value < 0f ? 0f : Math.min(value, 1f);
    }
}
