/*
 * Builds the flat list of entries for the photo feed from every stored media record, which is
 * loaded on the IO dispatcher. Records are grouped by calendar month, with the newest month first
 * and the photos in each month oldest first. Each group is preceded by a month header. A today
 * marker is put near the top when no record falls on today's date. A first-scan card is appended
 * while a preference flag is still true.
 */
package app.editor2

import android.util.Log
import app.date.DateItem as MonthItem
import app.date.PhotoListEntry
import app.date.EntityDateItem as SimpleItem
import app.date.TodayMarkerEntry
import app.date.FirstScanEntry
import androidx.preference.PreferenceManager
import app.media.db.loadAllMedia
import app.model.PictureDetailsEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.TreeMap

class PhotoListBuilder(
    private val viewModel: SocialFragment,
) {
    suspend fun build(): ArrayList<PhotoListEntry> {
        val repository = viewModel.mediaRepository
        val rawData: List<PictureDetailsEntity> =
            withContext(Dispatchers.IO) {
                repository.loadAllMedia()
            }
        Log.d("prepareData()", "rawData:$rawData")
        // Photos grouped by month (key year * 12 + month), newest month first.
        val monthList = TreeMap<Int, List<PictureDetailsEntity>>(Collections.reverseOrder())
        monthList.putAll(
            rawData.groupBy { photo ->
                val calendar = Calendar.getInstance().also { value ->
                    value.time = photo.timestamp
                }
                val month = calendar.get(Calendar.MONTH)
                val year = calendar.get(Calendar.YEAR)
                // The key orders months across years. For example, March 2024 has Calendar.MONTH 2
                // because months count from zero, so its key is 2024 * 12 + 2 = 24290. February
                // 2024 gives 24289, so March sorts ahead of it in the reversed TreeMap.
                year * 12 + month
            },
        )
        // The lists are sorted in place through the cast, ascending by timestamp, so each month's
        // photos run oldest first. This relies on the lists built by groupBy being mutable.
        monthList.forEach { (_, values) ->
            if (values.size > 1) {
                (values as MutableList<PictureDetailsEntity>).sortWith(
                    Comparator { o1, o2 ->
                        o1.timestamp.compareTo(o2.timestamp)
                    },
                )
            }
        }

        val photoList = ArrayList<PhotoListEntry>()
        monthList.forEach { (_, values) ->
            val list = values.mapTo(ArrayList<PhotoListEntry>(values.size)) { photo ->
                SimpleItem(photo.timestamp, photo)
            }
            // The header takes the date of the group's first, and so oldest, photo. Groups from
            // groupBy are never empty, so list[0] always exists.
            list.add(0, MonthItem(list[0].date))
            photoList.addAll(list)
        }

        // Without a photo taken today, a marker for today is put at the top.
        if (rawData.isEmpty() || rawData.none { photo ->
                val calendar1 = Calendar.getInstance().also { value ->
                    value.time = photo.timestamp
                }
                val calendar2 = Calendar.getInstance().also { value ->
                    value.time = Date()
                }
                calendar1[Calendar.ERA] == calendar2[Calendar.ERA] &&
                    calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR] &&
                    calendar1[Calendar.DAY_OF_YEAR] == calendar2[Calendar.DAY_OF_YEAR]
            }
        ) {
            val calendar = Calendar.getInstance().also { value ->
                value[Calendar.HOUR] = 0
                value[Calendar.MINUTE] = 0
                value[Calendar.SECOND] = 0
                value[Calendar.MILLISECOND] = 0
            }
            val today = TodayMarkerEntry(calendar.time)
            // The first header is the newest month. If it is the current month, the marker goes
            // right after it at index 1. Otherwise a new current-month header and the marker are
            // put in front. For example, if the feed starts with May and today is in June, index 0
            // becomes a June header and index 1 the marker. An empty feed takes the dateItem ==
            // null branch.
            val dateItem = photoList.firstOrNull { item -> item is MonthItem } as MonthItem?
            val eventTime = today.date
            if (dateItem == null) {
                photoList.addAll(0, listOf(MonthItem(eventTime), today))
            } else {
                val dateItemCalendar = Calendar.getInstance()
                dateItemCalendar.time = dateItem.date
                val milestoneCalendar = Calendar.getInstance()
                milestoneCalendar.time = eventTime
                if (dateItemCalendar[Calendar.ERA] == milestoneCalendar[Calendar.ERA] &&
                    dateItemCalendar[Calendar.YEAR] == milestoneCalendar[Calendar.YEAR] &&
                    dateItemCalendar[Calendar.MONTH] == milestoneCalendar[Calendar.MONTH]
                ) {
                    photoList.add(1, today)
                } else {
                    photoList.addAll(0, listOf(MonthItem(eventTime), today))
                }
            }
        }
        // The first-launch card that offers the import stays at the end until it is closed or applied.
        val context = viewModel.context
        // The key defaults to true, so a preference that was never written still shows the card.
        // Without a context, the card is left out.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("journal_popup_first_launch", true)) {
            photoList.add(FirstScanEntry(Date()))
        }
        return photoList
    }
}
