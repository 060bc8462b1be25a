package app.date

import java.util.Date

/** The journal's marker for today, shown when no picture was taken today. */
class TodayMarkerEntry(override val date: Date) : PhotoListEntry
