/*
 * Builds a settings screen backed by the default SharedPreferences and keeps it in sync.
 * onCreatePreferences inflates the preference XML and reads stored values to set each item's
 * summary, checked state and visibility. It also attaches SettingsListener or
 * LocationSettingsListener handlers and registers two activity-result launchers.
 * Subscription-gated items are enabled or locked by the update methods, which read isSubscribed
 * live from BillingRepository and run again whenever an InventoryUpdatedEvent arrives. EventBus
 * delivery is active only between onStart and onStop. During that window, ActionEvent and
 * PermissionsRequest events can check the auto-save switch, open the document picker or
 * re-evaluate the location item.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreferenceCompat
import app.billing2.BillingRepository
import app.camera.CameraApi
import org.greenrobot.eventbus.EventBus
import app.filters.PreferenceReader
import app.filters.SessionStore
import app.labels.DisplayLabels
import app.location.LocationMonitor
import app.model2.ActionEvent
import app.model2.InventoryUpdatedEvent
import app.model2.PermissionsRequest
import com.batch.android.n0.p_2
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import android.os.Bundle
import javax.inject.Inject
import androidx.preference.PreferenceManager
import org.greenrobot.eventbus.Subscribe
import media.StorageUtils
import mobi.cylerix.commonandroid.preference.MyListPreference
import mobi.cylerix.commonandroid.preference.MySwitchPreference
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import work.PermissionUtils

class SettingsFragment : InjectedFragment() {
    /**
     * The injected dependencies must be in place before onCreatePreferences runs, because
     * updateCustomLogoPrefs reads settings and every isSubscribed check calls billingRepository.
     */
    @Inject
    lateinit var settings: PreferenceReader
    @Inject
    lateinit var photoSettings: SessionStore
    @Inject
    lateinit var analytics: LocationMonitor
    @Inject
    lateinit var billingRepository: BillingRepository
    /**
     * Assigned in onCreatePreferences before updateCustomLogoPrefs first runs; reading either
     * field earlier throws UninitializedPropertyAccessException.
     */
    lateinit var customLogoSwitcher: MySwitchPreference
    lateinit var customLogoChooser: Preference
    private val viewModel by viewModels<DataViewModel>()
    /**
     * Both launchers stay null until onCreatePreferences registers them, and the ActionEvent
     * handler uses a safe call, so an early event launches nothing.
     */
    var permissionLauncher: ActivityResultLauncher<Intent>? = null
    var documentPickerLauncher: ActivityResultLauncher<Intent>? = null
    var requiresRefresh = false

    companion object {}

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences)
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext().applicationContext)
        // registerForActivityResult has to be called before the fragment is started, so the
        // permission launcher is registered during creation; its results go to a SettingsListener
        // built with code 3.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            SettingsListener(
                this,
                3
            )
        )
        updateLocationPrefs()
        val languageCodeKey = getString(R.string.key_app_language)
        val languagesShort = resources.getStringArray(R.array.entry_values_language)
        val languagesLong = resources.getStringArray(R.array.entries_language)
        val langString = prefs.getString(languageCodeKey, "") ?: ""
        // A missing or unknown code makes indexOf return -1, which falls back to 0. For example, a
        // stored "" that is not among entry_values_language shows languagesLong[0] as the summary.
        // The two arrays are indexed in parallel, so they need the same order and length.
        var langIndex = languagesShort.indexOf(langString)
        if (langIndex < 0) langIndex = 0
        val pref = findPreference<Preference>(languageCodeKey)
        if (pref != null) {
            // A persistent item writes its new value to SharedPreferences when its change listener
            // accepts the change.
            pref.isPersistent = true
            pref.setSummary(languagesLong[langIndex])
            pref.onPreferenceChangeListener = p_2(
                14,
                languagesShort,
                languagesLong,
                this,
            )
        }
        val pref2 = findPreference<Preference>(getString(R.string.key_english_names_only))
        if (pref2 != null) {
            pref2.isPersistent = true
            pref2.onPreferenceChangeListener = SettingsListener(
                this,
                15
            )
        }
        val key = getString(R.string.key_dark_mode)
        val nightModes = NightMode.values()
        // The stored string is parsed as an ordinal into NightMode.values(); with nothing stored,
        // the default "2" selects the third constant. Any stored value has to be a numeric string
        // below the enum's size.
        val nightMode = nightModes[(prefs.getString(key, "2") ?: "2").toInt()]
        val prefNightMode = findPreference<Preference>(key)
        if (prefNightMode != null) {
            prefNightMode.isPersistent = true
            prefNightMode.setSummary(DisplayLabels.nightModeSummary(nightMode))
            prefNightMode.onPreferenceChangeListener = SettingsListener(
                this,
                8
            )
        }
        val tempUnitsKey = getString(R.string.key_temperature_unit)
        val tempUnitsValue = prefs.getString(tempUnitsKey, "0") ?: "0"
        // Temperature and wind units are parsed as ordinals in the same way, with defaults "0" and
        // "2", while their items are hidden from the screen.
        val tempUnits = TemperatureUnit.values()[tempUnitsValue.toInt()]
        val prefTempUnits = findPreference<Preference>(tempUnitsKey)
        prefTempUnits?.isVisible = false
        val windDistanceUnitsKey = getString(R.string.key_wind_speed_unit)
        val windDistanceUnitsValue = prefs.getString(windDistanceUnitsKey, "2") ?: "2"
        val windDistanceUnits =
            WindDistanceUnit.values()[windDistanceUnitsValue.toInt()]
        val prefWindDistanceUnits = findPreference<Preference>(windDistanceUnitsKey)
        prefWindDistanceUnits?.isVisible = false
        val systemUnitsKey = getString(R.string.key_system_unit)
        val systemUnitsString = prefs.getString(systemUnitsKey, "0") ?: "0"
        // Parsed as an ordinal with default "0", which selects the first SystemUnit constant;
        // DisplayLabels turns that constant into the summary text.
        val systemUnits =
            SystemUnit.values()[systemUnitsString.toInt()]
        val systemUnitsPref = findPreference<Preference>(systemUnitsKey)
        if (systemUnitsPref != null) {
            systemUnitsPref.isPersistent = true
            systemUnitsPref.setSummary(
                DisplayLabels.systemUnitSummary(systemUnits)
            )
            systemUnitsPref.onPreferenceChangeListener = SettingsListener(
                this,
                14
            )
        }
        val poweredByDarkSkyKey = "powered_by_dark_sky"
        val poweredByDarkSkyPref = findPreference<Preference>(poweredByDarkSkyKey)
        poweredByDarkSkyPref?.isVisible = false
        val launchAppOnGalleryKey = getString(R.string.key_launch_app_on_gallery)
        val launchAppOnGalleryValue =
            prefs.getBoolean(launchAppOnGalleryKey, false)
        // The cast to a nullable type passes a missing item through as null, but an item of a
        // different type would throw ClassCastException.
        val launchAppOnGalleryPref =
            findPreference<Preference>(launchAppOnGalleryKey) as SwitchPreferenceCompat?
        if (launchAppOnGalleryPref != null) {
            // Hidden, but its checked state is still set from the stored boolean, which defaults
            // to false.
            launchAppOnGalleryPref.isVisible = false
            launchAppOnGalleryPref.setChecked(launchAppOnGalleryValue)
            launchAppOnGalleryPref.isPersistent = true
        }
        val readExifInformationKey = getString(R.string.key_read_exif_information)
        val readExifInformationValue =
            prefs.getBoolean(readExifInformationKey, false)
        val readExifInformationPref =
            findPreference<Preference>(readExifInformationKey) as SwitchPreferenceCompat?
        if (readExifInformationPref != null) {
            readExifInformationPref.setChecked(readExifInformationValue)
            readExifInformationPref.onPreferenceChangeListener = SettingsListener(
                this,
                12
            )
            readExifInformationPref.isPersistent = true
        }
        updateWeathershotLogoPref(prefs)
        val customLogoSwitcherPref = findPreference<Preference>(
            getString(
                R.string.key_custom_logo_switcher
            )
        )
        // The !! and the cast require both custom logo items to exist in the XML with these types.
        // They are kept in fields because updateCustomLogoPrefs, called next and on every
        // InventoryUpdatedEvent, dereferences them directly.
        customLogoSwitcher = customLogoSwitcherPref!! as MySwitchPreference
        val customLogoChooserPref = findPreference<Preference>(
            getString(
                R.string.key_custom_logo_chooser
            )
        )
        customLogoChooser = customLogoChooserPref!!
        updateCustomLogoPrefs()
        updateImageSizingPrefs()
        updateFormatQualityPrefs()
        updateSharingInHdPref(prefs)
        val cameraEngineKey = getString(R.string.key_camera_engine)
        val cameraEngineString = prefs.getString(cameraEngineKey, "0") ?: "0"
        // Parsed as a CameraApi ordinal with default "0"; that constant's summaryRes becomes the
        // summary even though the item is hidden.
        val cameraEngine =
            CameraApi.values()[cameraEngineString.toInt()]
        val cameraEnginePref = findPreference<Preference>(cameraEngineKey)
        if (cameraEnginePref != null) {
            cameraEnginePref.isVisible = false
            cameraEnginePref.isPersistent = true
            cameraEnginePref.setSummary(cameraEngine.summaryRes)
            cameraEnginePref.onPreferenceChangeListener = SettingsListener(
                this,
                16
            )
        }
        val saveLocationKey = getString(R.string.key_save_location)
        val saveLocationValue = prefs.getBoolean(saveLocationKey, false)
        val saveLocationPref = findPreference<Preference>(
            saveLocationKey
        ) as SwitchPreferenceCompat?
        if (saveLocationPref != null) {
            saveLocationPref.setChecked(saveLocationValue)
            saveLocationPref.isPersistent = true
        }
        val autoSaveNewPhotosKey = getString(R.string.key_auto_save_photo)
        val autoSaveNewPhotosValue =
            prefs.getBoolean(autoSaveNewPhotosKey, false)
        val autoSaveNewPhotosPref =
            findPreference<Preference>(autoSaveNewPhotosKey) as MySwitchPreference?
        if (autoSaveNewPhotosPref != null) {
            // Kept hidden, yet still given its stored state and a listener; ActionEvent 445 can
            // check it later.
            autoSaveNewPhotosPref.isVisible = false
            autoSaveNewPhotosPref.setChildrenEnabled(true)
            autoSaveNewPhotosPref.setChecked(autoSaveNewPhotosValue)
            autoSaveNewPhotosPref.isPersistent = true
            autoSaveNewPhotosPref.onPreferenceChangeListener = SettingsListener(
                this,
                10
            )
        }
        val clearStoredDataKey = getString(R.string.key_clear_cache)
        val clearStoredDataPref = findPreference<Preference>(clearStoredDataKey)
        if (clearStoredDataPref != null) {
            // Only a click handler is attached here; no stored value is read for this item.
            clearStoredDataPref.onPreferenceClickListener = SettingsListener(this, 11)
        }
        // Results from the document picker opened by ActionEvent 446 arrive at a SettingsListener
        // built with code 4.
        documentPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
                SettingsListener(
                    this,
                    4
                ))
        val aboutPremiumKey = "about_premium"
        val aboutPremiumPref = findPreference<Preference>(aboutPremiumKey)
        // Chosen once at creation from the current subscription state; the InventoryUpdatedEvent
        // handler leaves this summary unchanged.
        aboutPremiumPref?.setSummary(
            getString(
                if (isSubscribed) R.string.settings_about_premium_on else R.string.settings_about_premium_off,
            )
        )
    }

    /**
     * Asks the content resolver for the uri's first row and returns its
     * OpenableColumns.DISPLAY_NAME. It returns "" when the query yields no cursor, no rows or no
     * such column.
     */
    fun getFileName(uri: Uri): String {
        var result = ""
        // use accepts a null cursor and closes a non-null one even if reading throws.
        requireActivity().contentResolver.query(uri, null, null, null, null, null)
            .use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index >= 0) {
                        result = cursor.getString(index)
                    }
                }
            }
        return result
    }

    /**
     * Subscribers get the format and quality item fully enabled. Non-subscribers see it with its
     * children disabled and a SettingsListener with code 6 as its click callback.
     */
    fun updateFormatQualityPrefs() {
        val formatAndQualityPreferenceKey = getString(
            R.string.key_format_and_quality
        )
        val formatAndQualityPreference =
            findPreference<Preference>(formatAndQualityPreferenceKey) as MyListPreference?
        if (formatAndQualityPreference != null) {
            if (isSubscribed) {
                formatAndQualityPreference.setChildrenEnabled(true)
            } else {
                formatAndQualityPreference.setChildrenEnabled(false)
                formatAndQualityPreference.clickCallback =
                    SettingsListener(
                        this,
                        6
                    )
            }
        }
    }

    /**
     * Applies the same gating as updateFormatQualityPrefs to the image sizing item, with
     * SettingsListener code 7 as the locked click callback.
     */
    fun updateImageSizingPrefs() {
        val imageSizingPreferenceKey = getString(
            R.string.key_image_sizing
        )
        val imageSizingPreference =
            findPreference<Preference>(imageSizingPreferenceKey) as MyListPreference?
        if (imageSizingPreference != null) {
            if (isSubscribed) {
                imageSizingPreference.setChildrenEnabled(true)
            } else {
                imageSizingPreference.setChildrenEnabled(false)
                imageSizingPreference.clickCallback = SettingsListener(
                    this,
                    7
                )
            }
        }
    }

    /**
     * Maps the location permissions to three states. If fine access is granted, the item and its
     * whole category are hidden. If only coarse access is granted, the item asks for fine access
     * with LocationSettingsListener mode 0; if neither is granted, it asks for coarse access with
     * mode 1. It reruns on code 447 events, so the item advances after each grant.
     */
    fun updateLocationPrefs() {
        val pref = findPreference<Preference>(getString(R.string.key_fine_location))
        if (pref != null) {
            val permission = arrayOf("android.permission.ACCESS_FINE_LOCATION")
            val permissionGranted = PermissionUtils.hasPermissions(pref.context, *permission)
            if (permissionGranted) {
                val categoryPref = findPreference<Preference>(getString(R.string.key_location_category)) as PreferenceCategory?
                if (categoryPref != null) {
                    categoryPref.isVisible = false
                }
                pref.isVisible = false
            } else {
                val permissions = arrayOf("android.permission.ACCESS_COARSE_LOCATION")
                val coarsePermissionGranted = PermissionUtils.hasPermissions(pref.context, *permissions)
                if (coarsePermissionGranted) {
                    pref.setTitle(R.string.settings_title_fine_location)
                    pref.setSummary(R.string.settings_summary_fine_location)
                    pref.onPreferenceClickListener = LocationSettingsListener(
                        this,
                        pref,
                        0,
                    )
                } else {
                    pref.setTitle(R.string.settings_title_coarse_location)
                    pref.setSummary(R.string.settings_summary_coarse_location)
                    pref.onPreferenceClickListener = LocationSettingsListener(
                        this,
                        pref,
                        1,
                    )
                }
            }
        }
    }

    /**
     * Gates the HD sharing switch like the other premium items and sets its checked state from
     * storage, defaulting to true when nothing is stored.
     */
    fun updateSharingInHdPref(prefs: SharedPreferences) {
        val shareInHdKey = getString(
            R.string.key_sharing_in_hd
        )
        val ppShareInHd = prefs.getBoolean(shareInHdKey, true)
        val sharingInHdPreference =
            findPreference<Preference>(shareInHdKey) as MySwitchPreference?
        System.out.println("Sharing HD: has subscription")
        if (sharingInHdPreference != null) {
            if (isSubscribed) {
                sharingInHdPreference.setChildrenEnabled(true)
            } else {
                sharingInHdPreference.setChildrenEnabled(false)
                sharingInHdPreference.clickCallback =
                    SettingsListener(this, 0)
            }
            sharingInHdPreference.setChecked(ppShareInHd)
            sharingInHdPreference.isPersistent = true
        }
    }

    /**
     * The context returned by StorageUtils.createLocaleContext is passed to super.onAttach in
     * place of the one supplied, so the fragment attaches with it.
     */
    override fun onAttach(context: Context) {
        val newContext = StorageUtils.createLocaleContext(context, null)
        super.onAttach(newContext)
    }

    /**
     * Re-runs every subscription-gated update after an inventory change, reading the default
     * preferences afresh rather than reusing the ones from creation.
     */
    @Subscribe
    fun onEvent(event: InventoryUpdatedEvent) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext().applicationContext)
        updateWeathershotLogoPref(prefs)
        updateCustomLogoPrefs()
        updateImageSizingPrefs()
        updateFormatQualityPrefs()
        updateSharingInHdPref(prefs)
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop pair up, so the @Subscribe handlers
        // receive events only while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Unregistered before super.onStop, so no event is handled while the fragment is stopping.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Subscribers see the stored choice, which defaults to false. Non-subscribers get a locked
     * switch shown as checked whatever is stored, plus a SettingsListener with code 5 as its click
     * callback.
     */
    fun updateWeathershotLogoPref(prefs: SharedPreferences) {
        val weathershotLogoKey = getString(
            R.string.key_weathershot_logo
        )
        val weathershotLogoValue = prefs.getBoolean(weathershotLogoKey, false)
        val weathershotLogoPref = findPreference<Preference>(weathershotLogoKey) as MySwitchPreference?
        if (weathershotLogoPref != null) {
            if (isSubscribed) {
                System.out.println("init weathershotLogo when user is subscriber")
                weathershotLogoPref.setChildrenEnabled(true)
                weathershotLogoPref.setChecked(weathershotLogoValue)
            } else {
                System.out.println(
                    "init weathershotLogo when user isn't subscriber"
                )
                System.out.println("init weathershotLogo when is free version")
                weathershotLogoPref.setChildrenEnabled(false)
                weathershotLogoPref.clickCallback = SettingsListener(
                    this,
                    5
                )
                weathershotLogoPref.setChecked(true)
            }
            weathershotLogoPref.isPersistent = true
        }
    }

    /**
     * Subscribers get the custom logo switch enabled. Non-subscribers get it locked with
     * SettingsListener code 1, and the chooser hidden; the chooser's visibility is changed only in
     * that branch.
     */
    fun updateCustomLogoPrefs() {
        if (isSubscribed) {
            customLogoSwitcher.setChildrenEnabled(true)
        } else {
            customLogoSwitcher.setChildrenEnabled(false)
            customLogoSwitcher.clickCallback =
                SettingsListener(this, 1)
            customLogoChooser.isVisible = false
        }
        // When a logo path is stored, its display name becomes the chooser summary; an empty path
        // leaves the summary as it was.
        if (settings.getCustomLogoPath().length > 0) {
            try {
                val uri = Uri.parse(
                    settings.getCustomLogoPath()
                )
                val fileName: String = getFileName(uri)
                customLogoChooser.setSummary(fileName)
            } catch (ex: Throwable) {
                val store = settings
                val summary = getString(
                    R.string.settings_summary_custom_logo_chooser
                )
                val key = store.context.getString(
                    R.string.key_custom_logo_chooser
                )
                store.preferences.edit().putString(key, summary).apply()
            }
        }
        // The chooser's click handler is set on every call, for subscribers and non-subscribers
        // alike.
        customLogoChooser.onPreferenceClickListener = SettingsListener(
            this,
            2
        )
    }

    /**
     * Computed on each read, so every update method sees the billing state at the moment it runs.
     */
    val isSubscribed: Boolean
        get() = billingRepository.hasActiveSubscription()

    @Subscribe
    fun onEvent(event: ActionEvent) {
        // Codes not listed are ignored.
        when (event.code) {
            445 -> {
                val autoSaveNewPhotosPref = findPreference<Preference>(
                    getString(
                        R.string.key_auto_save_photo
                    )
                ) as? MySwitchPreference
                // as? yields null for a missing or differently typed item, and setChecked is then
                // skipped.
                autoSaveNewPhotosPref?.setChecked(true)
            }
            // Opens the system document picker aimed at the external images collection; nothing
            // happens while the launcher is still null.
            446 -> documentPickerLauncher?.launch(
                Intent(
                    Intent.ACTION_OPEN_DOCUMENT,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                )
            )
            447 -> updateLocationPrefs()
        }
    }

    @Subscribe
    fun onEvent(event: PermissionsRequest) {
        // Only requestCode 447 is handled, the same value that ActionEvent uses to refresh the
        // location item.
        if (event.requestCode == 447) {
            updateLocationPrefs()
        }
    }
}
