package app.auth.credential;

/** A credential a sign-in step hands to the next one. */
public abstract class LoginCredential {
}
