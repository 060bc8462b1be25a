// Stand-in for a FirebaseUI sign-in handler view model (shrunk name y6.d_2; FirebaseUI is not served).
package y6;

import android.app.Application;

public class d_2 {
    private final Application application;
    public Object result;

    public d_2(Application application) {
        this.application = application;
    }

    /** getApplication. */
    public Application a() {
        return application;
    }

    /** Sets the result (a failure resource). */
    public void d(Object resource) {
        result = resource;
    }

    /** Asks the user to link the colliding credential. */
    public void e(pd.d_2 credential) {
        result = credential;
    }
}
