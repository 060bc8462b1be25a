/*
 * Pairs a date with a picture details entity as one photo list entry.
 */
package app.date

import app.model.PictureDetailsEntity

import java.util.Date

internal class EntityDateItem(override val date: Date, val entity: PictureDetailsEntity) : PhotoListEntry {
    companion object
}
