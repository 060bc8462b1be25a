/*
 * Base activity that wires billing, network and location monitors, default preferences and a
 * DataViewModel into the lifecycle, and reacts to dialog results. onCreate runs the setup in a
 * fixed order: window attributes, then initBackStack (which performs super.onCreate and so
 * triggers setupComponent), then the billing lifecycle and LiveData observers, and finally the
 * monitors, preferences and callback objects. onResume registers the location callbacks and
 * locationTask. onPause removes them, clears the network listeners and cancels any pending
 * dismissRunnable. onDialogResult may schedule dismissRunnable four seconds later, depending on
 * which dialog closed and on the network state.
 */
package app.settings

import media.StorageUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import apptentive.com.android.feedback.Apptentive
import sticker.LocationFragmentCallback
import com.batch.android.Batch
import app.location.LocationMonitor
import app.location.NetworkMonitor
import app.callbacks.DispatchRunnable
import app.location.LocationSession
import kl.PurchaseListener
import androidx.preference.PreferenceManager
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import org.greenrobot.eventbus.Subscribe
import app.filters.SessionStore
import app.filters.PreferenceReader
import app.model2.AppEvent
import app.sticker.DialogResultListener
import app.sticker.NoInternetDialog
import app.sticker.NoLocationFragment
import app.billing2.BillingRepository
import app.view.l1_2

abstract class BaseActivity :
    BaseActivity2(),
    DialogResultListener,
    PurchaseListener {
    lateinit var networkMonitor: NetworkMonitor

    lateinit var locationMonitor: LocationMonitor

    lateinit var preferenceReader: PreferenceReader

    lateinit var preferenceStore: SessionStore

    lateinit var lifecycleRegistrar: BillingRepository

    lateinit var dataViewModel: DataViewModel
    lateinit var sessionStore: LocationSession
    var weatherShotHandler: Handler? = null
    var dismissRunnable: DispatchRunnable? = null
    internal var startupTask: LocationFragmentCallback? = null
    var locationTask: StartupTask? = null

    init {
        addOnContextAvailableListener { setupComponent() }
    }

    override fun onPurchasesUpdated() {}

    /**
     * Every Context lookup in this activity goes through the wrapper that
     * StorageUtils.createLocaleContext builds from base.
     */
    public final override fun attachBaseContext(base: Context) {
        super.attachBaseContext(
            StorageUtils.createLocaleContext(
                base,
                null,
            ),
        )
    }

    public override fun onDialogResult(
        requestCode: Int,
        resultCode: Int,
        extras: Bundle?,
    ) {
        // Request codes other than these three are ignored, and each branch does nothing during a
        // configuration change, when the activity is being recreated.
        when (requestCode) {
            R.id.rc_premium_dialog -> {
                // Acts only when neither the no-internet dialog nor the no-location fragment is
                // showing, as judged by isFragmentAbsent.
                if (!isChangingConfigurations &&
                    isFragmentAbsent(
                            NoInternetDialog::class.java.name,
                        ) &&
                    isFragmentAbsent(
                            NoLocationFragment::class.java.name,
                        )
                ) {
                    Apptentive.engage("engage_note")
                    // While offline, dismissRunnable runs 4000 ms later on the handler created in
                    // onCreate; onPause cancels the pending post.
                    if (!networkMonitor.connected) {
                        weatherShotHandler!!.postDelayed(
                            dismissRunnable!!,
                            4000,
                        )
                    }
                }
            }
            R.id.rc_on_boarding_premium_dialog -> {
                // Acts only when the onboarding dialog returned RESULT_OK and the repository
                // reports a purchase.
                if (!isChangingConfigurations &&
                    resultCode == Activity.RESULT_OK &&
                    lifecycleRegistrar.hasPurchased
                ) {
                    Apptentive.engage("engage_note")
                    if (!networkMonitor.connected) {
                        weatherShotHandler!!.postDelayed(
                            dismissRunnable!!,
                            4000,
                        )
                    }
                }
            }
            R.id.rc_no_location_dialog -> {
                if (!isChangingConfigurations) {
                    // Unlike the other branches, this one schedules dismissRunnable without
                    // checking the network state.
                    if (isFragmentAbsent(
                            NoLocationFragment::class.java.name,
                        )
                    ) {
                        weatherShotHandler!!.postDelayed(
                            dismissRunnable!!,
                            4000,
                        )
                    }
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        val attributes = window.attributes
        attributes.rotationAnimation = 1
        window.attributes = attributes
        // initBackStack calls super.onCreate, which fires the context-available callback that runs
        // setupComponent; the lateinit fields read below must be set by then.
        initBackStack(savedInstanceState)
        val billingRepository = lifecycleRegistrar
        val registeredLifecycle = lifecycle
        Log.i(BillingRepository::class.java.name, "registerLifecycle() $registeredLifecycle")
        // Detaches the repository from any lifecycle it was registered on before, so it observes
        // only this activity's lifecycle.
        billingRepository.registeredLifecycle?.removeObserver(billingRepository)
        billingRepository.registeredLifecycle = registeredLifecycle
        registeredLifecycle.addObserver(billingRepository)
        lifecycleRegistrar.productDetails
            .observe(this, ChangeObserver(this, 0))
        lifecycleRegistrar.inventory
            .observe(this, ChangeObserver(this, 1))
        // The original also started a start-up coroutine on Dispatchers.IO here (shrunk jo.f_2); its
        // body is not among the sources.
        // This must be created after super.onCreate, because it relies on the store and the
        // overridden default factory.
        dataViewModel =
            ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras,
            )[DataViewModel::class.java]
        // From here on, both monitors follow this activity's lifecycle as observers.
        lifecycle.addObserver(networkMonitor)
        lifecycle.addObserver(locationMonitor)
        sessionStore = LocationSession(locationMonitor)
        // Applies the default preference values once and marks them as set
        val context = applicationContext
        // The default shared preferences' name (PreferenceManager keeps its getter private).
        val preferencesName = context.packageName + "_preferences"
        val defaultValuesPreferences = context.getSharedPreferences("_has_set_default_values", 0)
        val preferenceManager = PreferenceManager(context)
        // Pointing the manager at the default preferences file and inflating the preferences XML
        // writes each declared default value into that file for keys that have none yet.
        preferenceManager.sharedPreferencesName = preferencesName
        preferenceManager.sharedPreferencesMode = 0
        preferenceManager.inflateFromResource(context, R.xml.preferences, null)
        defaultValuesPreferences.edit().putBoolean("_has_set_default_values", true).apply()
        weatherShotHandler = Handler()
        startupTask = LocationFragmentCallback(this, 1)
        // startupTask and locationTask are the objects that onResume registers and onPause
        // unregisters.
        locationTask = StartupTask(this, 1)
        dismissRunnable =
            DispatchRunnable(
                this,
                24,
            )
        sessionStore!!.listener = com.batch.android.n0.o_2(this, 3)
        // This kind-0 StartupTask requests weather data whenever the network becomes available.
        networkMonitor.listeners.add(StartupTask(this, 0))
    }

    public final override fun onDestroy() {
        Batch.onDestroy(this)
        super.onDestroy()
    }

    @Subscribe
    open fun onEvent(event: AppEvent?) {
        throw NullPointerException()
    }

    public final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Batch.onNewIntent(
            this,
            intent,
        )
    }

    public final override fun onPause() {
        locationMonitor.removeCallback(
            sessionStore!!,
        )
        // Cancels a pending dismissRunnable so it cannot run while the activity is paused.
        weatherShotHandler!!.removeCallbacks(
            dismissRunnable!!,
        )
        locationMonitor.removeCallback(
            startupTask!!,
        )
        // Clears every network listener, including the kind-0 one added in onCreate; onResume adds
        // back only locationTask.
        networkMonitor.listeners.clear()
        super.onPause()
    }

    public final override fun onResume() {
        super.onResume()
        // Re-registers the callbacks that onPause removed or cleared.
        startupTask?.let {
            locationMonitor.addCallback(it)
        }
        sessionStore?.let {
            locationMonitor.addCallback(it)
        }
        locationTask?.let {
            networkMonitor.listeners.add(it)
        }
    }

    public override fun onStart() {
        super.onStart()
        Batch.onStart(this)
        // onStop undoes these calls in reverse order, before super.onStop.
        l1_2.q(this)
    }

    public override fun onStop() {
        l1_2.s(this)
        Batch.onStop(
            this,
        )
        super.onStop()
    }

    fun isFragmentAbsent(tag: String): Boolean {
        val fragment =
            supportFragmentManager.findFragmentByTag(
                tag,
            )
        // A detached fragment, or a dialog that has closed (its result comes before its removal), has no
        // visible view, so it is treated as absent.
        return fragment == null || fragment.isDetached || (fragment as? androidx.fragment.app.DialogFragment)?.dialog?.isShowing == false
    }
}
