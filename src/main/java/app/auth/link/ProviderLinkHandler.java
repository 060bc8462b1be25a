/*
 * Abstract ResultViewModel whose subclasses implement finishLink, receiving the provider's
 * response together with the completed LoginResult.
 */
package app.auth.link;

import android.app.Application;

import app.auth.credential.LoginResult;
import app.viewmodel.ResultViewModel;
import providers.ProviderResponse;

/** Links a provider's sign-in to the signed-in account once its sign-in has completed. */
public abstract class ProviderLinkHandler extends ResultViewModel {
    public ProviderLinkHandler(Application application) {
        super(application);
    }

    public abstract void finishLink(ProviderResponse response, LoginResult result);
}
