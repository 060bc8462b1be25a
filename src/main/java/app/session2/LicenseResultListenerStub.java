/*
 * Binder-based listener stub that registers itself under the licensing result listener descriptor
 * and keeps a JournalFragment reference.
 */
package app.session2;

public final class LicenseResultListenerStub extends l4.a_2 {
    public final JournalFragment service;

    public LicenseResultListenerStub(JournalFragment service) {
        super();
        this.service = service;
        attachInterface(this, "com.android.vending.licensing.ILicenseResultListener");
    }
}
