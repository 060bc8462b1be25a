package app.auth.credential;

/** The result of a completed sign-in. */
public abstract class LoginResult {
}
