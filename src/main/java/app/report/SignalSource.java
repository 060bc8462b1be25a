package app.report;

/** The process/thread a crash signal came from. */
public class SignalSource {
}
