package tokenresult

/** An auth token as the sign-in service returned it. */
class TokenResult(val token: String?)
