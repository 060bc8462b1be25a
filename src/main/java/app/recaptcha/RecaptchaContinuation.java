/*
 * A continuation that records the incoming task and returns that same task, so later chained steps
 * see its original result.
 */
package app.recaptcha;

import app.ad.SignalHolder;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Continuation;
import java.util.Map;

/** Caches the reCAPTCHA token task for a site key in the holder's map once it is made. */
public class RecaptchaContinuation implements Continuation<Object, Task<Object>> {
    public final SignalHolder holder;
    public final String siteKey;

    public RecaptchaContinuation(SignalHolder holder, String siteKey) {
        this.holder = holder;
        this.siteKey = siteKey;
    }

    /**
     * holder.value must already be a Map or the cast fails; a repeated site key replaces the
     * earlier task.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Task<Object> then(Task<Object> task) {
        ((Map<Object, Object>) holder.value).put(siteKey, task);
        return task;
    }
}
