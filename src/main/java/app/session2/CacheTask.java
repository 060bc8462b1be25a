package app.session2;

/** Writes the running SDK's cache; mode 1 is the write on pause. */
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
