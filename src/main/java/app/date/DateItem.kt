/*
 * Wraps a date as an entry in the photo list, carrying nothing else.
 */
package app.date

import java.util.Date

internal class DateItem(override val date: Date) : PhotoListEntry
