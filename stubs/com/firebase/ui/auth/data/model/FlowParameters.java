// Stand-in for FirebaseUI Auth's FlowParameters (not served here): the options of one sign-in flow; none are set here.
package com.firebase.ui.auth.data.model;

public class FlowParameters {
}
