package app.date

import app.model.PictureDetails

import java.util.Date

/**
 * List entry that pairs a date with the picture details it belongs to.
 */
internal class EntityDateItem(override val date: Date, val entity: PictureDetails) : PhotoListEntry {
    companion object
}
