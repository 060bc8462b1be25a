package app.billing2

/**
 * What BillingManager reports Play purchases to: it hands expiry, owned SKUs and tokens to the
 * repository.
 */
class MediaType(val repository: BillingRepository)
