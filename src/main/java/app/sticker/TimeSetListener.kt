/*
 * Applies an hour and minute picked in a TimePickerDialog to the given Calendar, leaving its date,
 * seconds and milliseconds untouched. It then stores the epoch milliseconds in the fragment's
 * selectedDate and shows the formatted time on the button.
 */
package app.sticker

import android.app.TimePickerDialog
import android.widget.TimePicker
import androidx.appcompat.widget.AppCompatButton
import java.util.Calendar

class TimeSetListener(
    private val calendar: Calendar,
    private val fragment: TimeSpaceEditDialogFragment,
    private val timeButton: AppCompatButton
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(picker: TimePicker?, hourOfDay: Int, minute: Int) {
        // hourOfDay runs 0–23, so HOUR_OF_DAY is set without any AM/PM handling.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        fragment.selectedDate = calendar.timeInMillis
        timeButton.text = TimeSpaceEditDialogFragment.formatTime(hourOfDay, minute)
    }

}
