/*
 * Contract for being told when a fragment is added or removed; each call passes that fragment.
 */
package app.navigation;

import androidx.fragment.app.Fragment;

public interface FragmentListener {
    void onFragmentAdded(Fragment interactive);
    void onFragmentRemoved(Fragment interactive);
}
