// Stand-in for the Apptentive feedback SDK's configuration (not served): holds the app key and signature.
package apptentive.com.android.feedback;

public final class ApptentiveConfiguration {
    public final String apptentiveKey;
    public final String apptentiveSignature;

    public ApptentiveConfiguration(String apptentiveKey, String apptentiveSignature) {
        this.apptentiveKey = apptentiveKey;
        this.apptentiveSignature = apptentiveSignature;
    }
}
