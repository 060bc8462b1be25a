package app.provider;

/** Settings of a backend client. */
public class ClientSettings {
}
