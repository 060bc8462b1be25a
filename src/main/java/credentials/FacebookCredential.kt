package credentials

/** A Facebook access token credential. */
class FacebookCredential(@JvmField val accessToken: String?) : Credential("facebook.com")
