/*
 * Hosts a drawer layout with top, middle and bottom panel containers and switches among three
 * pages: camera (0), editor (1) and a social page (2). Page requests come from onCreateView, from
 * event-bus events and from the intro dialog's result. showPage stores the choice in the
 * activity-scoped view model, then runs one fragment transaction on the manager that
 * PanelNavigator returns. The selected tab and a repeat flag survive recreation through the
 * saved-state bundle, so a request for the page already shown can be skipped. Drawer item handling
 * and the results of activities it launches go to NavigationItemListener and MainFragmentCallback.
 */
package editor

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import apptentive.com.android.feedback.Apptentive
import com.google.android.material.navigation.NavigationView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import mobi.cylerix.commonandroid.widget.InterceptTouchEventFrameLayout
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photoweather.viewmodels.MainFragmentViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import mobi.cylerix.gpstimecamera.databinding.FragmentMainBinding
import navigation.PanelNavigator
import app.di.ServiceProvider
import app.sticker.DialogResultListener
import app.editor.LocationPermissionFragment
import app.events.ConnectivityEvent
import app.events.DrawerEvent
import app.events.PageEvent
import app.location.LocationMonitor
import app.location.NetworkMonitor
import app.billing2.BillingRepository
import app.tracking.RemoteConfig
import eventbus.EventBusUtils as ViewFinder
import app.navigation.NavigationItemListener
import work.PermissionUtils
import app.editor2.SocialFragment
import androidx.viewbinding.ViewBindings

@AndroidEntryPoint
class MainFragment : HiltComponentFragment(0), DialogResultListener {
    @Inject
    lateinit var remoteConfig: RemoteConfig

    private val dataViewModel: DataViewModel by activityViewModels()
    private val mainViewModel: MainFragmentViewModel by activityViewModels()
    /**
     * This field and the two monitors below are public because MainFragmentCallback reads them
     * when it fills device data for the message center.
     */
    @Inject lateinit var billingRepository: BillingRepository
    /**
     * Created in onCreateView; every page transaction goes through it, so a page switch before the
     * view exists throws UninitializedPropertyAccessException.
     */
    lateinit var navigation: PanelNavigator
    /**
     * When true, PageEvent and ConnectivityEvent no longer switch pages; this class only reads the
     * flag.
     */
    var navigationLocked = false
    @Inject
    lateinit var myLocationManager: LocationMonitor
    @Inject
    lateinit var networkManager: NetworkMonitor
    /**
     * Non-null only between onCreateView and onDestroyView; onDrawerRequest returns early when it
     * is null.
     */
    private var binding: FragmentMainBinding? = null

    /**
     * Starts an ACTION_VIEW intent for the URL; when no activity can handle it, the exception is
     * caught and a long toast is shown through the application context instead.
     */
    fun openUrl(context: Context, url: String?) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Toast.makeText(
                context.applicationContext,
                R.string.currently_unavailable,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Example: with selectedTab 1, showPage(1, true) does nothing, showPage(1, false) runs the
     * editor transaction again, and showPage(2, true) switches. The tab is stored before the
     * isAdded and isStateSaved check, so a page chosen while state is saved is still the one
     * onSaveInstanceState writes and recreation restores.
     */
    private fun showPage(page: Int, ignoreOnRepeat: Boolean) {
        val saveSelected = mainViewModel.selectedTab != page

        if (!ignoreOnRepeat || saveSelected) {
            mainViewModel.selectedTab = page

            if (!isAdded || isStateSaved)
                return

            // Pages outside 0 to 2 are stored but open nothing.
            when (page) {
                0 -> onNavigateToCamera()
                1 -> onNavigateToEditor()
                2 -> onNavigateToConfig()
            }
        }
    }

    /**
     * Forces portrait for the social page. The top panel is removed if present and the bottom
     * panel only when visible, each with its own exit animations set just before its remove,
     * because setCustomAnimations applies to the operations that follow it in the transaction.
     */
    private fun onNavigateToConfig() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val fragmentManager: FragmentManager = navigation.requireFragmentManager()

        fragmentManager.run{
            // return@run only leaves this block; committing after state is saved would throw
            // IllegalStateException.
            if(isStateSaved) return@run

            beginTransaction().run {
                findFragmentById(R.id.top_container)?.let{
                    setCustomAnimations(
                            0,
                            R.anim.top_exit__300,
                            R.anim.top_enter__300_delay_300,
                            0
                    )
                    remove(it)
                }
                setCustomAnimations(
                    R.anim.middle_panel_enter,
                    R.anim.middle_panel_exit,
                    R.anim.middle_panel_pop_enter,
                    R.anim.middle_panel_pop_exit
                )
                // SocialFragment is added rather than replaced, so whatever the middle container
                // already holds stays beneath it.
                add(R.id.middle_container, SocialFragment(), SocialFragment::class.java.getName())

                findFragmentById(R.id.bottom_container)?.let{
                    if(it.isVisible){
                        setCustomAnimations(
                            0,
                            R.anim.bottom_exit__300,
                            R.anim.bottom_enter__300_delay_300,
                            0
                        )
                        remove(it)
                    }
                }
                commit()
            }
        }
    }

    private fun onNavigateToEditor() {
        activity?.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_USER

        val fragmentManager = navigation.requireFragmentManager()
        // The editor replaces whatever the middle container holds (an earlier editor left under the
        // journal would answer the save too); the top and bottom panels are added on top, and the
        // camera's panels, still there when the editor opens from the camera page, are hidden under them.
        if (!fragmentManager.isStateSaved)
            fragmentManager.run{
                beginTransaction().run {
                    // Hiding keeps the existing panels attached so they can be shown again; it
                    // runs before any setCustomAnimations call in this transaction.
                    listOf(R.id.top_container, R.id.bottom_container).forEach { id -> findFragmentById(id)?.let { hide(it) } }
                    setCustomAnimations(
                        R.anim.top_enter__300_delay_300,
                        R.anim.top_exit__300,
                        R.anim.top_enter__300_delay_300,
                        R.anim.top_exit__300
                    )
                    add(
                        R.id.top_container,
                        EditorTopPanelFragment(),
                        EditorTopPanelFragment::class.java.getName())

                    setCustomAnimations(
                        R.anim.middle_panel_enter,
                        R.anim.middle_panel_exit,
                        R.anim.middle_panel_pop_enter,
                        R.anim.middle_panel_pop_exit
                    )

                    replace(
                        R.id.middle_container,
                        EditorFragment(), EditorFragment::class.java.getName()
                    )

                    setCustomAnimations(
                        R.anim.bottom_enter__300_delay_300,
                        R.anim.bottom_exit__300,
                        R.anim.bottom_enter__300_delay_300,
                        R.anim.bottom_exit__300
                    )

                    add(
                        R.id.bottom_container,
                        SharePanelFragment(),
                        SharePanelFragment::class.java.getName()
                    )
                    commit()
                }
            }
    }

    /**
     * The camera page needs at least one of fine or coarse location; with neither granted,
     * LocationPermissionFragment goes into the middle container instead, using the same
     * remove-top, add-middle, remove-visible-bottom sequence as onNavigateToConfig.
     */
    private fun onNavigateToCamera() {
        if (!PermissionUtils.isGranted(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            && !PermissionUtils.isGranted(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {

            activity?.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            val fragmentManager = navigation.requireFragmentManager()

            fragmentManager.run {
                if (isStateSaved) return@run
                val ft = beginTransaction()

                findFragmentById(R.id.top_container)?.let{
                    ft.setCustomAnimations(
                        0,
                        R.anim.top_exit__300,
                        R.anim.top_enter__300_delay_300,
                        0
                    )
                    ft.remove(it)
                }

                ft.setCustomAnimations(
                        R.anim.middle_panel_enter,
                        R.anim.middle_panel_exit,
                        R.anim.middle_panel_pop_enter,
                        R.anim.middle_panel_pop_exit)

                ft.add(
                    R.id.middle_container, LocationPermissionFragment(),
                    LocationPermissionFragment::class.java.name
                )

                findFragmentById(R.id.bottom_container)?.let {
                    if (it.isVisible) {
                        ft.setCustomAnimations(
                                0,
                                R.anim.bottom_exit__300,
                                R.anim.bottom_enter__300_delay_300,
                                0)
                        ft.remove(it)
                    }
                 }

                ft.commit()
            }

        } else {
            // With permission granted, the orientation is released to the user's setting before
            // PanelNavigator shows its default panels.
            activity?.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_USER

            navigation.showDefaultPanels()
        }

    }

    /**
     * Opens the left drawer on a DrawerEvent; ignored once the view is destroyed or when the
     * drawer is already open.
     */
    @Subscribe
    fun onDrawerRequest(event: DrawerEvent) {
        val layout = binding?.drawerLayout as DrawerLayout? ?: return

        if (!layout.isDrawerOpen(Gravity.LEFT)) {
            layout.openDrawer(Gravity.LEFT)
        }
    }

    /**
     * The intro dialog's result marks onboarding as done, then opens the camera page with
     * ignoreOnRepeat false, so its transaction runs even when page 0 is already selected.
     */
    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (requestCode == R.id.rc_intro_dialog) {
            val context: Context = requireContext()
            val shared = lazy { ServiceProvider.createPreferences(context) }.value as SharedPreferences

            shared.edit().putBoolean(MAIN_ON_BOARDING_DIALOG_DONE_KEY, true).apply()

            showPage(0, false)

            Apptentive.engage("engage_note")
        } else {
            // Requests of the child fragments are unknown here, so every added child gets the result
            val fragmentManager: FragmentManager = childFragmentManager

            for (fragment in fragmentManager.fragments) {
                // Only children still added and implementing DialogResultListener are called; each
                // may get results for requests it did not start and must check requestCode itself.
                if (fragment.isAdded && fragment is DialogResultListener) {
                    fragment.onDialogResult(requestCode, resultCode, data)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        // Must exist before showPage further down, which uses it for every transaction.
        navigation = PanelNavigator(childFragmentManager, remoteConfig)

        val view = inflater.inflate(
            R.layout.fragment_main,
            container,
            false
        )

        // Each container is looked up in turn; the first one that is missing is reported
        var missingId = R.id.bottom_container
        val bottomContainer =
            ViewBindings.findChildViewById<InterceptTouchEventFrameLayout>(view, R.id.bottom_container)
        if (bottomContainer != null) {
            // The inflated root must itself be a DrawerLayout, or this cast throws
            // ClassCastException; it is passed to FragmentMainBinding twice.
            val root = view as DrawerLayout
            missingId = R.id.middle_container
            val middleContainer =
                ViewBindings.findChildViewById<InterceptTouchEventFrameLayout>(view, R.id.middle_container)
            if (middleContainer != null) {
                missingId = R.id.navigation_view
                val navigationView = ViewBindings.findChildViewById<NavigationView>(view, R.id.navigation_view)
                if (navigationView != null) {
                    missingId = R.id.top_container
                    val topContainer =
                        ViewBindings.findChildViewById<InterceptTouchEventFrameLayout>(view, R.id.top_container)
                    if (topContainer != null) {
                        val b = FragmentMainBinding(root, bottomContainer, root, middleContainer, navigationView, topContainer)
                        binding = b

                        // The empty observer keeps the skin settings LiveData active for as long
                        // as the view lifecycle is.
                        dataViewModel.skinSettings.settingsLiveData.observe(viewLifecycleOwner) { }

                        val context: Context = (b.root as DrawerLayout).context
                        // On a fresh start savedState is null, so page 0 opens with ignoreOnRepeat
                        // false. After recreation the bundle holds true and the saved tab, so when
                        // the activity-scoped view model still holds that tab, the transaction is
                        // skipped.
                        val ignoreOnRepeat = savedState?.getBoolean(KEY_IGNORE_ON_REPEAT, false) ?: false

                        val selectedPage =
                            if (null == savedState) 0 else savedState.getInt(KEY_PAGE_TO_SELECT, 0)

                        showPage(selectedPage, ignoreOnRepeat)
                        Apptentive.engage("engage_note")
                        (b.navigationView as NavigationView).inflateMenu(R.menu.menu_navigation_view)

                        // MainFragmentCallback recreates the activity when the launched activity
                        // returns RESULT_OK; the rate launcher below ignores its result.
                        val activityCallback = registerForActivityResult(
                            ActivityResultContracts.StartActivityForResult(),
                            MainFragmentCallback(this)
                        )

                        val rateCallback = registerForActivityResult(
                            ActivityResultContracts.StartActivityForResult()
                        ) { }

                        (b.navigationView as NavigationView).setNavigationItemSelectedListener(
                            NavigationItemListener(b, activityCallback, context, this, rateCallback)
                        )
                        return b.root as DrawerLayout
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the reported ID into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // After this, onDrawerRequest sees null and returns.
        binding = null
        super.onDestroyView()
    }

    /**
     * Sticky delivery hands over a PageEvent posted before registration; removing it first stops
     * it coming back at the next registration, even when navigationLocked makes this call ignore
     * it. The enum ordinal is used as the page index, so its constant order must match camera,
     * editor, social.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: PageEvent) {
        EventBus.getDefault().removeStickyEvent(event)

        if (!navigationLocked)
            showPage(event.page.ordinal, event.flag)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Always true, so a restored fragment whose view-model tab already equals the saved page
        // skips the page transaction.
        outState.putBoolean(KEY_IGNORE_ON_REPEAT, true)
        outState.putInt(KEY_PAGE_TO_SELECT, mainViewModel.selectedTab)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()

        // Paired with the unregister in onStop, so the fragment takes events only while started.
        ViewFinder.register(this)
    }

    override fun onStop() {
        ViewFinder.unregister(this)
        super.onStop()
    }

    /**
     * Any connectivity event returns to the camera page unless it is already selected or
     * navigation is locked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConnectivityEvent) {
        if (!navigationLocked)
            showPage(0, true)
    }

    companion object {
        /**
         * Written true once the intro dialog reports a result.
         */
        const val MAIN_ON_BOARDING_DIALOG_DONE_KEY = "on_boarding_top_user_benefits_dialog_done"
        private const val KEY_IGNORE_ON_REPEAT = "ignoreOnRepeat"
        private const val KEY_PAGE_TO_SELECT = "pageToSelect"
    }
}
