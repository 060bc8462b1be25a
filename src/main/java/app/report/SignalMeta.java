package app.report;

/** Extra data attached to a crash signal. */
public class SignalMeta {
}
