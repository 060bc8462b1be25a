// Stand-in for the Singular SDK (not served): its config (SingularConfig) built from API key and secret.
package ti;

public class c_2 {
    public final String a;
    public final String b;

    public c_2(String apiKey, String secret) {
        this.a = apiKey;
        this.b = secret;
    }
}
