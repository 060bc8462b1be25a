// Stand-in for AndroidX WebKit (not served) under its shrunk names.
package app.tasks;

/** A WebView feature; a is WEB_MESSAGE_ARRAY_BUFFER, which the provider does not support here. */
public class n_2 {
    public static final n_2 a = new n_2();

    public boolean b() {
        return false;
    }
}
