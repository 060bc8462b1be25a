/*
 * Carries an API key and a secret as two final strings, set once by the constructor and read
 * directly.
 */
package ti;

/**
 * The attribution SDK's configuration: the app's key and secret (SplashActivity passes them still
 * hidden).
 */
public final class c_2 {
    public final String apiKey;
    public final String secret;

    public c_2(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }
}
