/*
 * A task success listener that forwards the result object unchanged to callback; when callback is
 * null, the result is silently dropped. instanceId is kept on the listener, but onSuccess reads
 * only callback.
 */
package ef;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;

/** Hands a token result of an instance to its callback. */
public class TokenSuccessListener implements OnSuccessListener<Object> {
    public final FirebaseInstanceId instanceId;
    public final TokenCallback callback;

    public TokenSuccessListener(FirebaseInstanceId instanceId, TokenCallback callback) {
        this.instanceId = instanceId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        if (callback != null) {
            callback.onToken(result);
        }
    }
}
