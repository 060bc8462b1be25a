// Stand-in for the reCAPTCHA Enterprise SDK (not served): an action name for a token request.
package com.google.android.recaptcha;

public final class RecaptchaAction {
    public final String action;

    public RecaptchaAction(String action) {
        this.action = action;
    }
}
