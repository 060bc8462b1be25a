// Stand-in for Firebase Authentication (not served): the sign-in methods found for an email.
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult {
    List<String> getSignInMethods();
}
