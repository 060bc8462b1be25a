// Stand-in for FirebaseUI Auth's AuthUI (not served here): only its identity-provider configuration.
package com.firebase.ui.auth;

public final class AuthUI {
    /** One configured identity provider, named by its provider id (for example "google.com"). */
    public static class IdpConfig {
        private final String providerId;

        /**
         * Public here, whereas FirebaseUI creates IdpConfig only through its builders.
         */
        public IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return providerId;
        }
    }
}
