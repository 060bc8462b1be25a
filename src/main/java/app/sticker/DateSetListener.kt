/*
 * Applies a date picked in a DatePickerDialog to the given Calendar, leaving its time fields as
 * they were. It then stores the resulting epoch milliseconds in the fragment's selectedDate and
 * shows the formatted date on the button.
 */
package app.sticker

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.appcompat.widget.AppCompatButton
import java.util.Calendar

class DateSetListener(
    private val calendar: Calendar,
    private val fragment: TimeSpaceEditDialogFragment,
    private val dateButton: AppCompatButton
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        calendar.set(Calendar.YEAR, year)
        // The picker's month is zero-based, as Calendar.MONTH expects (0 is January), and is
        // passed to formatDate in the same form.
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        fragment.selectedDate = calendar.timeInMillis
        dateButton.text = TimeSpaceEditDialogFragment.formatDate(year, month, dayOfMonth)
    }

}
