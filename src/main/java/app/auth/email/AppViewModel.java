package app.auth.email;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * Listeners cast their target to this type, so callers must pass an instance.
 */
public final class AppViewModel extends AndroidViewModel {
   public AppViewModel(Application application) {
      super(application);
   }
}
