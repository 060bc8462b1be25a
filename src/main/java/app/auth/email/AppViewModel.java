/*
 * Concrete ResultViewModel with no behavior of its own beyond passing the Application up.
 */
package app.auth.email;

import android.app.Application;

import app.viewmodel.ResultViewModel;

public final class AppViewModel extends ResultViewModel {
   public AppViewModel(Application application) {
      super(application);
   }
}
