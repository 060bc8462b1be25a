package app.date

import java.util.Date

/** The journal's first-launch card that offers to import the phone's pictures (view type 3). */
class FirstScanEntry(override val date: Date) : PhotoListEntry
