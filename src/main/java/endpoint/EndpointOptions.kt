package endpoint

/** Options of a transport endpoint. */
open class EndpointOptions
