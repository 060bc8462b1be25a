/*
 * Opens a date picker (actionId 0) or a 24-hour time picker (any other value), both starting at
 * owner.selectedDate. A single Calendar is shared by the picker's start values and its result
 * listener, together with the owner and the button to update.
 */
package app.sticker

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import java.util.Calendar

class DateTimeClickListener(private val owner: TimeSpaceEditDialogFragment,
													private val button: AppCompatButton, private val actionId: Int)
	: View.OnClickListener {

	override fun onClick(clickedButton: View?) {
		when (actionId) {
			0 -> {
				val calendar = Calendar.getInstance().apply {
					timeInMillis = owner.selectedDate
				}

				// Calendar.MONTH is zero-based, which is the month form DatePickerDialog expects.
				val datePickerDialog = DatePickerDialog(owner.requireContext(),
						DateSetListener(calendar, owner, button), calendar.get
				(Calendar.YEAR),
						calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

				datePickerDialog.show()
			}

			else -> {
				val calendar = Calendar.getInstance().apply {
					timeInMillis = owner.selectedDate
				}

				TimePickerDialog(owner.requireContext(), TimeSetListener(calendar,
						owner, button), calendar
						.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
			}
		}
	}
}
