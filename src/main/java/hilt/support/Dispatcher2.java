package hilt.support;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** Helpers of the Hilt fragment bases. */
public final class Dispatcher2 {
    private Dispatcher2() {
    }

    /** True when getContext() keeps returning the wrapper after the fragment is detached. */
    public static boolean hasBaseContext(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }

    public static boolean requiresWrap(Context context) {
        return hasBaseContext(context);
    }

    /** The fragment's view model factory, which knows the app's @HiltViewModel classes. */
    public static ViewModelProvider.Factory wrapFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegate);
    }
}
