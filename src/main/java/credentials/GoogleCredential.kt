package credentials

/** A Google credential from an ID token and/or an access token. */
class GoogleCredential(@JvmField val idToken: String?, @JvmField val accessToken: String?) : Credential("google.com")
