package mobi.cylerix.photoweather.room.viewmodel

import androidx.lifecycle.ViewModel

/** Activity-scoped view model registered in the Hilt view-model map (built with no arguments). */
class DayInfoViewModel : ViewModel()
