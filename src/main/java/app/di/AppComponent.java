/*
 * Builds one cached provider for each object id from 0 to 26 and stores each in a public field. It
 * then copies those same Provider references into alias fields, so callers can reach each object
 * under the name they expect. An alias is the identical Provider instance, so a get() through an
 * alias and a get() through its primary field reach the same cache. The component also serves as
 * the Hilt singleton entry point and reports an empty set for the fragment-context fix flag.
 */
package app.di;

import javax.inject.Provider;

import app.analytics.AnalyticsRegistry;
import app.filters.PreferenceReader;
import app.fonts.TypefaceCache;
import app.location.LocationMonitor;
import app.media.MediaDaoInterface;
import app.places.PlacesSynchronizer;
import app.tracking.RemoteConfig;
import app.weather3.WeatherModule;
import persistence.DayInfoDao;
import persistence.UserLocationDao;
import persistence.UserTextDao;

import hilt.activity.AppEntryPoint;

/**
 * The singleton component. Each provider builds its object once, through ServiceProvider with the
 * id given below; several fields are other names for the same provider, as the callers use them.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class AppComponent implements AppEntryPoint, dagger.hilt.components.SingletonComponent,
        dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    // The module that holds the context; it is the first field set in the constructor.
    public final AppModule appModule;
    // A self-reference set by the field initializer before the constructor body runs, so it is
    // never null.
    public final AppComponent appComponent = this;

    public final Provider<PreferenceReader> preferenceReader;
    public final Provider<AnalyticsRegistry> analyticsRegistry;
    // Fields typed Provider<Object> return an Object from get(), so whoever uses them casts to the
    // type they need.
    public final Provider<Object> firebase;
    public final Provider<RemoteConfig> remoteConfig;
    public final Provider<Object> firebaseApp;
    public final Provider<Object> adManagerProvider;
    public final Provider<Object> billingRepository;
    public final Provider<Object> networkMonitor;
    public final Provider<LocationMonitor> locationMonitor;
    public final Provider<Object> session;
    public final Provider<WeatherModule> weatherModule;
    public final Provider<Object> placeDiskStore;
    public final Provider<Object> weatherIconRepository;
    public final Provider<Object> settingsHolder;
    public final Provider<Object> filterListProvider;
    public final Provider<UserLocationDao> userLocationDao;
    public final Provider<Object> appDatabase;
    public final Provider<Object> geocoderHelperProvider;
    public final Provider<Object> geocoder;
    public final Provider<PlacesSynchronizer> placesSynchronizer;
    public final Provider<Object> skinsSets;
    public final Provider<Object> configHolderProvider;
    public final Provider<Object> skins;
    public final Provider<TypefaceCache> typefaceCache;
    public final Provider<UserTextDao> userTextDao;
    public final Provider<MediaDaoInterface> pictureDetailsDao;
    public final Provider<DayInfoDao> dayInfoDao;

    // other names of the same providers
    public final Provider<PreferenceReader> settings;
    public final Provider<PreferenceReader> settingsProvider;
    public final Provider<PreferenceReader> preferenceReaderProvider;
    public final Provider<AnalyticsRegistry> analytics;
    public final Provider<AnalyticsRegistry> analyticsProvider;
    public final Provider<AnalyticsRegistry> analyticsRegistryProvider;
    public final Provider<RemoteConfig> remoteConfigProvider;
    public final Provider<Object> billingRepositoryProvider;
    public final Provider<Object> billingProvider;
    public final Provider<Object> networkMonitorProvider;
    public final Provider<LocationMonitor> locationMonitorProvider;
    public final Provider<Object> sessionProvider;
    public final Provider<Object> sessionStoreProvider;
    public final Provider<WeatherModule> weatherModuleProvider;
    public final Provider<Object> weatherIconRepositoryProvider;
    public final Provider<PlacesSynchronizer> placesSynchronizerProvider;
    // The same provider as skinsSets (id 20).
    public final Provider<Object> valueRegistryProvider;
    // The same provider as skins (id 22).
    public final Provider<Object> observerRegistryProvider;
    public final Provider<TypefaceCache> typefaceCacheProvider;
    // The fourth name for preferenceReader (id 0), alongside settings, settingsProvider and
    // preferenceReaderProvider.
    public final Provider<PreferenceReader> settingsStoreProvider;
    // The same provider as locationMonitor (id 8), and its second alias besides
    // locationMonitorProvider.
    public final Provider<LocationMonitor> auxiliaryServiceProvider;
    // The same provider as adManagerProvider (id 5).
    public final Provider<Object> adsRepositoryProvider;
    // The same provider as filterListProvider (id 14).
    public final Provider<Object> photoFilterRepositoryProvider;
    // The same provider as placeDiskStore (id 11).
    public final Provider<Object> diskDataSourceProvider;
    // The same provider as session (id 9), which also backs sessionProvider and
    // sessionStoreProvider.
    public final Provider<Object> photoSettingsProvider;
    // The same provider as billingRepository (id 6); it is that provider's third name.
    public final Provider<Object> appServiceProvider;

    public AppComponent(AppModule appModule) {
        this.appModule = appModule;
        // The raw (Provider) cast lets the helper's result fill a field that has a type argument,
        // and the class-level suppression hides the unchecked warning. The component passes itself
        // here while the fields assigned after this line are still null.
        preferenceReader = (Provider) Helpers.cachedProvider(this, 0);
        analyticsRegistry = (Provider) Helpers.cachedProvider(this, 1);
        // Fields typed Provider<Object> take the result without a cast.
        firebase = Helpers.cachedProvider(this, 2);
        remoteConfig = (Provider) Helpers.cachedProvider(this, 3);
        firebaseApp = Helpers.cachedProvider(this, 4);
        adManagerProvider = Helpers.cachedProvider(this, 5);
        billingRepository = Helpers.cachedProvider(this, 6);
        networkMonitor = Helpers.cachedProvider(this, 7);
        locationMonitor = (Provider) Helpers.cachedProvider(this, 8);
        session = Helpers.cachedProvider(this, 9);
        weatherModule = (Provider) Helpers.cachedProvider(this, 10);
        placeDiskStore = Helpers.cachedProvider(this, 11);
        weatherIconRepository = Helpers.cachedProvider(this, 12);
        settingsHolder = Helpers.cachedProvider(this, 13);
        filterListProvider = Helpers.cachedProvider(this, 14);
        userLocationDao = (Provider) Helpers.cachedProvider(this, 15);
        appDatabase = Helpers.cachedProvider(this, 16);
        geocoderHelperProvider = Helpers.cachedProvider(this, 17);
        geocoder = Helpers.cachedProvider(this, 18);
        placesSynchronizer = (Provider) Helpers.cachedProvider(this, 19);
        skinsSets = Helpers.cachedProvider(this, 20);
        configHolderProvider = Helpers.cachedProvider(this, 21);
        skins = Helpers.cachedProvider(this, 22);
        typefaceCache = (Provider) Helpers.cachedProvider(this, 23);
        userTextDao = (Provider) Helpers.cachedProvider(this, 24);
        pictureDetailsDao = (Provider) Helpers.cachedProvider(this, 25);
        // Ids run from 0 to 26 with no gaps, one for each primary field. Ids must stay distinct,
        // because the id alone selects what ServiceProvider builds.
        dayInfoDao = (Provider) Helpers.cachedProvider(this, 26);

        // The aliases are assigned only after every primary field, because Java rejects reading a
        // blank final field before it is assigned. The chained assignment gives all three names
        // the very same reference.
        settings = settingsProvider = preferenceReaderProvider = preferenceReader;
        analytics = analyticsProvider = analyticsRegistryProvider = analyticsRegistry;
        remoteConfigProvider = remoteConfig;
        billingRepositoryProvider = billingProvider = billingRepository;
        networkMonitorProvider = networkMonitor;
        locationMonitorProvider = locationMonitor;
        sessionProvider = sessionStoreProvider = session;
        weatherModuleProvider = weatherModule;
        weatherIconRepositoryProvider = weatherIconRepository;
        placesSynchronizerProvider = placesSynchronizer;
        valueRegistryProvider = skinsSets;
        observerRegistryProvider = skins;
        typefaceCacheProvider = typefaceCache;
        settingsStoreProvider = preferenceReader;
        auxiliaryServiceProvider = locationMonitor;
        adsRepositoryProvider = adManagerProvider;
        photoFilterRepositoryProvider = filterListProvider;
        diskDataSourceProvider = placeDiskStore;
        photoSettingsProvider = session;
        appServiceProvider = billingRepository;
    }

    /** No module disables Hilt's fix of Fragment.getContext() after detach. */
    @Override
    public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        // Collections.emptySet() returns a shared immutable set, so callers cannot add to it.
        return java.util.Collections.emptySet();
    }
}
