/*
 * A dated row of the photo journal list.
 */
package app.date

import java.util.Date

/** One row of the photo journal list: a month header, a picture or today's marker. */
interface PhotoListEntry {
    val date: Date
}
