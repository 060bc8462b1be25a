package app.session2;

/**
 * What handles the answer to an API request (ResponseParser reads it as the request's EventStore).
 */
public interface ResponseCallback {
}
