// Stand-in for FirebaseUI Auth's HelperActivityBase (not served here): the flow parameters and the FirebaseAuth a sign-in screen works with.
package com.firebase.ui.auth.ui;

import androidx.appcompat.app.AppCompatActivity;
import com.firebase.ui.auth.data.model.FlowParameters;
import com.google.firebase.auth.FirebaseAuth;

public class HelperActivityBase extends AppCompatActivity {
    private final FlowParameters flowParameters = new FlowParameters();

    /**
     * Always the same empty object here, whereas FirebaseUI reads these from the launching intent.
     */
    public FlowParameters getFlowParams() {
        return flowParameters;
    }

    public FirebaseAuth getAuth() {
        return FirebaseAuth.getInstance();
    }
}
