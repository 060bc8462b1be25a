package app.report;

/** The signal that ended the process: name, code and address. */
public class SignalInfo {
}
