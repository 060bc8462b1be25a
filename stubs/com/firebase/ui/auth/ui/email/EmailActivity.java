// Stand-in for FirebaseUI Auth's EmailActivity (not served here): shows the email sign-in fragments; no sign-in backend.
package com.firebase.ui.auth.ui.email;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class EmailActivity extends AppCompatActivity {
    /** Puts the fragment in the content area under tag, optionally with a transition and on the back stack. */
    public void showFragment(Fragment fragment, String tag, boolean withTransition, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (withTransition) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(android.R.id.content, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
