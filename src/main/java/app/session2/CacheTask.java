/*
 * Each run adds one to runtime.cacheWrites, so the counter tracks how many times such tasks ran;
 * the constructor only stores the runtime and the mode.
 */
package app.session2;

/** Run where the SDK writes its cache (mode 1 on pause); it writes nothing, it only counts the runs. */
public final class CacheTask implements Runnable {
    public final SdkRuntime runtime;
    public final int mode;

    public CacheTask(SdkRuntime runtime, int mode) {
        this.runtime = runtime;
        this.mode = mode;
    }

    @Override
    public void run() {
        runtime.cacheWrites++;
    }
}
