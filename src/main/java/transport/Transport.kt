package transport

import java.io.Closeable

/** An open connection to an endpoint. */
interface Transport : Closeable
