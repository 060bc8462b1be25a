package app.session2;

/**
 * The licensing service that LicenseResultListenerStub answers for.
 */
public interface JournalFragment {
}
