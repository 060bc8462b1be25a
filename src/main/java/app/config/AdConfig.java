package app.config;

/** The configuration of an ad signal request. */
public class AdConfig {
}
