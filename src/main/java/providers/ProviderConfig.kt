package providers

/** A sign-in provider enabled for the flow, e.g. "google.com" or "password". */
open class ProviderConfig(@JvmField val providerId: String)
