// Stand-in for Facebook Audience Network (com.facebook.ads, not served by any registry): never initializes, serves no ads.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {}

    /**
     * Always false here, whereas Audience Network reports true once initialization has completed.
     */
    public static boolean isInitialized(Context context) { return false; }

    public static InitSettingsBuilder buildInitSettings(Context context) { return new InitSettingsBuilder(); }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            // Calls back at once with a failure, whereas the real SDK initializes first and then
            // reports the outcome.
            if (listener != null) listener.onInitialized(new InitResult(false, "Audience Network is not available"));
        }
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static final class InitResult {
        private final boolean success;
        private final String message;

        InitResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() { return success; }

        public String getMessage() { return message; }
    }
}
