// Stand-in for the Apptentive feedback SDK (not served): the answer callback of its yes/no queries.
package apptentive.com.android.feedback;

public interface BooleanCallback {
    void onFinish(Boolean result);
}
