package hilt.activity;

/** Entry point of the singleton component, looked up from the application. */
public interface AppEntryPoint {
}
