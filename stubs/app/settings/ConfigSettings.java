// Stand-in for Firebase Remote Config's settings and their builder (not served).
package app.settings;

public class ConfigSettings {
    public final int kind;
    public long minimumFetchIntervalInSeconds = 43200L;

    /** The builder. */
    public ConfigSettings(int kind) {
        this.kind = kind;
    }

    /** Settings built from a builder. */
    public ConfigSettings(ConfigSettings builder, int kind) {
        this.kind = kind;
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public ConfigSettings setMinimumFetchIntervalInSeconds(long seconds) {
        this.minimumFetchIntervalInSeconds = seconds;
        return this;
    }
}
