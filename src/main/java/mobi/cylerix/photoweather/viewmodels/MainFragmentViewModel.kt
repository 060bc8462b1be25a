package mobi.cylerix.photoweather.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class MainFragmentViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * A plain field, so it lasts only as long as this view model.
     */
    var selectedTab: Int = 0
}
