/*
 * ResultViewModel subclass with no behavior of its own; it only hands the Application to its base.
 */
package app.auth.handler;

import android.app.Application;

import app.viewmodel.ResultViewModel;

public final class TextResultHandler extends ResultViewModel {
    public TextResultHandler(Application application) {
        super(application);
    }
}
