/*
 * Gives typed access to the drawer root of R.layout.fragment_main, its navigation view and its
 * three touch-intercepting containers. inflate inflates detached and attaches to parent only on
 * request. bind then casts the root to DrawerLayout and looks the other views up by id.
 */
package mobi.cylerix.gpstimecamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import mobi.cylerix.commonandroid.widget.InterceptTouchEventFrameLayout;
import mobi.cylerix.gpstimecamera.R;

/** View binding of R.layout.fragment_main. */
public final class FragmentMainBinding {
    private final DrawerLayout rootView;
    public final InterceptTouchEventFrameLayout bottomContainer;
    /**
     * Same object as rootView, because bind passes the cast root for both.
     */
    public final DrawerLayout drawerLayout;
    public final InterceptTouchEventFrameLayout middleContainer;
    public final NavigationView navigationView;
    public final InterceptTouchEventFrameLayout topContainer;

    /**
     * Public, so a caller may pass any views. bind is the path that derives them all from one
     * inflated root.
     */
    public FragmentMainBinding(DrawerLayout rootView, InterceptTouchEventFrameLayout bottomContainer,
            DrawerLayout drawerLayout, InterceptTouchEventFrameLayout middleContainer,
            NavigationView navigationView, InterceptTouchEventFrameLayout topContainer) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.drawerLayout = drawerLayout;
        this.middleContainer = middleContainer;
        this.navigationView = navigationView;
        this.topContainer = topContainer;
    }

    public DrawerLayout getRoot() {
        return rootView;
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMainBinding bind(View root) {
        // findViewById also tests root itself and returns null for an absent id, and those nulls
        // are stored without a check. A root that is not a DrawerLayout throws ClassCastException
        // here.
        return new FragmentMainBinding((DrawerLayout) root, root.findViewById(R.id.bottom_container),
                (DrawerLayout) root, root.findViewById(R.id.middle_container),
                root.findViewById(R.id.navigation_view), root.findViewById(R.id.top_container));
    }
}
