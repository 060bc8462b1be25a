package hilt.activity;

import android.content.Context;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * A fragment's component manager: builds the fragment component (HiltEntryPoint) through the
 * component of the hosting activity.
 */
public class ComponentManager extends FragmentComponentManager {
    public ComponentManager(Fragment fragment) {
        super(fragment);
    }

    /** The activity a (possibly wrapped) context belongs to. */
    public static Context unwrapActivity(Context context) {
        return findActivity(context);
    }
}
