/*
 * A named location together with the date it was added.
 */
package app.model

import java.util.Date

data class UserLocationEntity(
    val name: String,
    val dateAdded: Date
)
