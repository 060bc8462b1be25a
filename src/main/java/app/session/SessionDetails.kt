/*
 * Immutable value whose equality and hash come from sessionId alone.
 */
package app.session

data class SessionDetails(
    val sessionId: String
)
