/*
 * Supplies default view model creation extras and a j1_2 factory.
 */
package app.util2;

import androidx.lifecycle.viewmodel.CreationExtras;

public interface i_2 {
    CreationExtras getDefaultViewModelCreationExtras();
    j1_2 getDefaultViewModelProviderFactory();
}
