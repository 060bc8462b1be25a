/*
 * Hosts the main screen: onCreate embeds a MainFragment, builds a navigator over that fragment's
 * child fragment manager, loads local data off the main thread and loads a banner ad. Back presses
 * are routed by the main view model's mode and by the child back stack. Dialog results fan out to
 * attached fragments, and a picked location starts a language request and then a weather request.
 * Between onStart and onStop the activity is registered on the event bus, and onStop persists the
 * skin selection and saves local data. Volume keys become VolumeKeyEvents unless disabled, and
 * that flag survives through saved state.
 */
package mobi.cylerix.photoweather.presentation.ui.activities

import ads.AdsManager as AdManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView
import com.google.android.gms.maps.model.LatLng
import app.sticker.DialogResultListener
import eventbus.EventBusUtils
import app.events.PageEvent as ChangeScreenEvent
import events.ClearImageCacheEvent
import events.ClearLogEvent
import events.LogEvent
import events.Screen
import events.VolumeKeyEvent
import editor.MainFragment
import hosts.MainHost
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import languages.AppLanguages
import languages.WeatherLanguages
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photoweather.viewmodels.MainFragmentViewModel
import app.navigation.FragmentManagerHolder as ChildFragmentContainer
import app.navigation.FragmentCallbacks as Navigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import screens.BaseMainActivity

open class MainActivity : BaseMainActivity(), FragmentManager.OnBackStackChangedListener, MainHost {
    @JvmField
    var mainViewModel: MainFragmentViewModel? = null

    @JvmField
    @Inject
    var adManager: AdManager? = null
    @JvmField
    var volumeKeysEnabled = true

    /**
     * The context-available callback runs before onCreate, so inject() has filled the injected
     * fields by the time onCreate uses them.
     */
    init {
        injected = false
        addOnContextAvailableListener { inject() }
    }

    /**
     * Forwards to each attached fragment of the activity's own fragment manager that implements
     * DialogResultListener; null or detached entries are skipped, and MainFragment's children are
     * not visited.
     */
    final override fun onDialogResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onDialogResult(requestCode, resultCode, data)
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment == null || !fragment.isAdded) continue
            if (fragment is DialogResultListener) {
                fragment.onDialogResult(requestCode, resultCode, data)
            }
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(
            "MainActivity",
            "onActivityResult requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]"
        )

        // 962: a location was picked, its coordinates come in the "latLng" extra
        if (requestCode == 962 && resultCode == RESULT_OK && data != null) {
            val latLng = data.getParcelableExtra<LatLng>("latLng")
            if (latLng != null) {
                // A signed-in user's language is requested with the access token; otherwise the
                // device language is used when WeatherLanguages.codes lists it, else "en", so an
                // unlisted locale such as "xx" yields "en".
                if (sessionStore.isSignedIn()) dataViewModel!!.getLanguage(sessionStore.getAccessToken())
                else {
                    val deviceLang = Locale.getDefault().language
                    val deviceLang2Dig: String = if (deviceLang in WeatherLanguages.codes) deviceLang else "en"
                    dataViewModel!!.getLanguage(deviceLang2Dig)
                }
                // Both branches end in the same weather request for the picked coordinates.
                dataViewModel!!.requestWeatherInfo(latLng.latitude, latLng.longitude, "second_places_weather_wars")
            }
        }
    }

    final override fun onBackPressed() {
        var fragmentManager = supportFragmentManager
        // When MainFragment is present, its child back stack decides the outcome instead of the
        // activity's own stack.
        val f = fragmentManager.findFragmentByTag(MainFragment::class.java.getName())
        if (f != null) fragmentManager = f.childFragmentManager

        // With an empty stack, mode 2 closes an open left drawer or navigates back, and mode 1
        // navigates back. Mode 0 either signs out a signed-in or subscribed session or asks before
        // finishing.
        if (fragmentManager.backStackEntryCount == 0) {
            val mode = mainViewModel!!.mode
            if (mode == 2) {
                val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
                if (drawer != null && drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawers()
                    return
                }
                navigateBack()
            } else if (mode == 1) navigateBack()
            else if (mode == 0) {
                // Back in mode 0 signs the session out; weather is then refetched with the
                // "default" tag only if a last known location exists.
                if (sessionStore.isSignedIn() || sessionStore.isSubscribed()) {
                    sessionStore.signOut()
                    val location = locationSource.lastKnownLocation()
                    if (location != null) {
                        val language = Locale.getDefault().language.lowercase(Locale.ROOT)
                        AppLanguages.codes.contains(language)
                        dataViewModel!!.requestWeatherInfo(location.latitude, location.longitude, "default")
                    }
                } else {
                    val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
                    if (drawer != null && drawer.isDrawerOpen(Gravity.LEFT)) {
                        drawer.closeDrawers()
                        return
                    }
                    val alert: AlertDialog.Builder = AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
                    alert.setTitle(R.string.dialog_close_activity_title)
                    alert.setMessage(R.string.dialog_close_activity_message)
                    // OK finishes the activity; Cancel has no listener, so it only dismisses the
                    // dialog.
                    alert.setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                    alert.setNegativeButton(android.R.string.cancel, null)
                    val d = alert.create()
                    d.setOnShowListener { }
                    d.show()
                }
            } else EventBus.getDefault().post(ChangeScreenEvent(Screen.CAMERA, true)) // any other mode switches to the camera
        } else if (mainViewModel!!.mode == 2) {
            // With entries on the stack, mode 2 goes through fragmentManager.popBackStack() and every other
            // mode uses navigateBack().
            fragmentManager.popBackStack()
        } else {
            navigateBack()
        }
    }

    /**
     * Registered on supportFragmentManager in onCreate, but takes no action.
     */
    final override fun onBackStackChanged() {}

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view models come from this activity's provider, so they are scoped to it and
        // survive configuration changes.
        mainViewModel = ViewModelProvider(this, defaultViewModelProviderFactory)[MainFragmentViewModel::class.java]
        dataViewModel = ViewModelProvider(this, defaultViewModelProviderFactory)[DataViewModel::class.java]

        window.setBackgroundDrawable(null)
        setContentView(R.layout.activity__main)

        val mainFragment = MainFragment()
        val mainFragmentManager = supportFragmentManager
        val fragmentTransaction = mainFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.main_container, mainFragment, MainFragment::class.java.getName())
        // commitNow attaches MainFragment synchronously, so its child fragment manager exists
        // before the navigator is built over it. The class-name tag is what onBackPressed looks
        // up.
        fragmentTransaction.commitNow()

        navigator = Navigator(ChildFragmentContainer(mainFragment.childFragmentManager))
        // Navigator state is restored only when the activity is recreated.
        if (savedInstanceState != null) navigator!!.restore(savedInstanceState)

        val batch = applicationContext
        supportFragmentManager.addOnBackStackChangedListener(this)

        val model = dataViewModel!!
        // Local data loads on the IO dispatcher inside viewModelScope, so the load is cancelled if
        // the view model is cleared.
        model.viewModelScope.launch(Dispatchers.IO) { model.loadLocalData() }

        val adView = findViewById<AdView>(R.id.adView)
        // A banner is requested only when the layout contains the adView.
        if (adView != null) adManager!!.loadBanner2(adView)
    }

    @Subscribe
    open fun onEvent(event: LogEvent) {
        if (findViewById<TextView>(R.id.logcat) != null) throw NullPointerException()
    }

    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When disabled, every key goes to default handling. Otherwise returning true for volume
        // up or down marks the event as handled, so the system volume does not change.
        if (!volumeKeysEnabled) return super.onKeyDown(keyCode, event)

        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            EventBus.getDefault().post(VolumeKeyEvent())
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    final override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // The flag is overwritten only if the key was saved, so it otherwise keeps its current
        // value.
        if (savedInstanceState != null && savedInstanceState.containsKey("VolumeEnabled")) volumeKeysEnabled =
            savedInstanceState.getBoolean("VolumeEnabled")
        // getLong yields 0 when "lastFeedTimestamp" is absent.
        if (savedInstanceState != null) dataViewModel!!.updatedAt = savedInstanceState.getLong("lastFeedTimestamp")
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("VolumeEnabled", volumeKeysEnabled)
        // updatedAt is written to the bundle and then zeroed, so after a save the view model holds
        // 0 until onRestoreInstanceState puts the saved value back.
        outState.putLong("lastFeedTimestamp", dataViewModel!!.updatedAt)
        dataViewModel!!.updatedAt = 0
        saveState(outState)
    }

    final override fun onStart() {
        super.onStart()
        // Subscriptions are active only between onStart and onStop, where the activity
        // unregisters.
        EventBusUtils.register(this)
    }

    final override fun onStop() {
        EventBusUtils.unregister(this)
        val model = dataViewModel!!
        // persists the selected skin set and skin
        val skinSettings = model.skinSettings
        val context = skinSettings.context
        // apply() commits the skin keys to memory at once and writes them to disk asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(context.getString(R.string.selected_skin_set_key), skinSettings.selectedSkinSetKey.value)
            .putString(context.getString(R.string.selected_skin_key), skinSettings.selectedSkinKey.value)
            .apply()
        val localDataSource = model.localDataSource
        // GlobalScope ties the save to neither the activity nor the view model, so it can keep
        // running after onStop returns.
        GlobalScope.launch(Dispatchers.IO) { localDataSource.save() }
        super.onStop()
    }

    @Subscribe
    open fun onEvent(event: ClearLogEvent) {
        throw NullPointerException()
    }

    /**
     * Glide requires clearDiskCache off the main thread, which the BACKGROUND thread mode
     * provides, and clearMemory on the main thread, hence runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    open fun onEvent(event: ClearImageCacheEvent) {
        val glide = Glide.get(this)
        glide.clearDiskCache()
        runOnUiThread { glide.clearMemory() }
    }
}
