package app.navigation;

import androidx.fragment.app.k0_2;

/**
 * Receives add and remove notifications, each carrying the affected object.
 */
public interface FragmentListener {
    void onFragmentAdded(k0_2 interactive);
    void onFragmentRemoved(k0_2 interactive);
}
