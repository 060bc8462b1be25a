package mobi.cylerix.photoweather.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class MainFragmentViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * A plain field, so it lasts only as long as this view model.
     */
    var selectedTab: Int = 0

    /**
     * The page the app opens on (0 camera, 2 gallery), set when the view model is created.
     */
    var launchPage: Int = 0

    /**
     * Selects what back does in MainActivity (0: ask before closing, 1 and 2: navigate back).
     */
    var mode: Int = 0
}
