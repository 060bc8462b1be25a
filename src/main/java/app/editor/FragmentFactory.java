/*
 * Builds a new ExternalGalleryFragment whose arguments bundle holds request_code 5551.
 */
package app.editor;

import android.os.Bundle;

public final class FragmentFactory {
    public static ExternalGalleryFragment create() {
        ExternalGalleryFragment fragment = new ExternalGalleryFragment();
        Bundle args = new Bundle();
        args.putInt("request_code", 5551);
        fragment.setArguments(args);
        return fragment;
    }
}
