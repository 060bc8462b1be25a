package app.session2;

/**
 * The licence checker that binds the licensing service; LicenseResultListenerStub answers for it.
 */
public final class JournalFragment {
}
