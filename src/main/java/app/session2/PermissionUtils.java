/*
 * Subclasses supply both loading and applying. dispatch hands a configuration straight to
 * applyConfig, so it does exactly what applyConfig does.
 */
package app.session2;

/**
 * Loads the SDK's session configuration (ConfigLoader) and hands a loaded one on to applyConfig.
 */
public abstract class PermissionUtils {
    public abstract void loadConfig(SessionCallback callback);

    public abstract void applyConfig(DialogFragment sessionConfig);

    public void dispatch(DialogFragment sessionConfig) {
        applyConfig(sessionConfig);
    }
}
