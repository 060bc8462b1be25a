package providers

import credentials.Credential

/** The result of a provider sign-in: its provider, token and any credential it already made. */
open class ProviderResponse(
    @JvmField val providerType: String,
    @JvmField val token: String?,
    @JvmField val credential: Credential? = null
)
