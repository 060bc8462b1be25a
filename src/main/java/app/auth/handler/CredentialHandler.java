/*
 * ResultViewModel subclass that adds no behavior and only passes the Application to its base.
 */
package app.auth.handler;

import android.app.Application;

import app.viewmodel.ResultViewModel;

public final class CredentialHandler extends ResultViewModel {
    public CredentialHandler(Application application) {
        super(application);
    }
}
