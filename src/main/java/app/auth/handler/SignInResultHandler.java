/*
 * Abstract ResultViewModel step whose subclasses implement signIn to act on the LoginCredential
 * that the previous sign-in step passed along.
 */
package app.auth.handler;

import android.app.Application;

import app.auth.credential.LoginCredential;
import app.viewmodel.ResultViewModel;

/** The step after a successful check: signs in with the credential. */
public abstract class SignInResultHandler extends ResultViewModel {
    public SignInResultHandler(Application application) {
        super(application);
    }

    public abstract void signIn(LoginCredential credential);
}
