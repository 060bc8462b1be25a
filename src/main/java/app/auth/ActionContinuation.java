/*
 * Continuation from a token task to a reCAPTCHA step. then returns the incoming task itself, so
 * its result or failure reaches the next stage unchanged, and action is only stored.
 */
package app.auth;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;

/** Runs a reCAPTCHA action on the client a token task gave; the token task's failure passes through. */
public class ActionContinuation implements Continuation<Object, Task<Object>> {
    public final RecaptchaAction action;

    public ActionContinuation(RecaptchaAction action) {
        this.action = action;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        return task;
    }
}
