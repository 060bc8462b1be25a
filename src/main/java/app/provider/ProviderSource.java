package app.provider;

/** Provides a component once it is available. */
public interface ProviderSource {
}
