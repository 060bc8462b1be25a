package app.di;

import javax.inject.Provider;

import hilt.activity.AppEntryPoint;

/**
 * The singleton component. Each provider builds its object once, through ServiceProvider with the
 * id given below; several fields are other names for the same provider, as the callers use them.
 */
public final class AppComponent implements AppEntryPoint, dagger.hilt.components.SingletonComponent,
        dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    public final AppModule appModule;
    public final AppComponent appComponent = this;

    public final Provider<Object> preferenceReader;
    public final Provider<Object> analyticsRegistry;
    public final Provider<Object> firebase;
    public final Provider<Object> remoteConfig;
    public final Provider<Object> firebaseApp;
    public final Provider<Object> adManagerProvider;
    public final Provider<Object> billingRepository;
    public final Provider<Object> networkMonitor;
    public final Provider<Object> locationMonitor;
    public final Provider<Object> session;
    public final Provider<Object> weatherModule;
    public final Provider<Object> placeDiskStore;
    public final Provider<Object> weatherIconRepository;
    public final Provider<Object> settingsHolder;
    public final Provider<Object> filterListProvider;
    public final Provider<Object> userLocationDao;
    public final Provider<Object> appDatabase;
    public final Provider<Object> geocoderHelperProvider;
    public final Provider<Object> geocoder;
    public final Provider<Object> placesSynchronizer;
    public final Provider<Object> skinsSets;
    public final Provider<Object> configHolderProvider;
    public final Provider<Object> skins;
    public final Provider<Object> typefaceCache;
    public final Provider<Object> userTextDao;
    public final Provider<Object> pictureDetailsDao;
    public final Provider<Object> dayInfoDao;

    // other names of the same providers
    public final Provider<Object> settings;
    public final Provider<Object> settingsProvider;
    public final Provider<Object> preferenceReaderProvider;
    public final Provider<Object> analytics;
    public final Provider<Object> analyticsProvider;
    public final Provider<Object> analyticsRegistryProvider;
    public final Provider<Object> remoteConfigProvider;
    public final Provider<Object> billingRepositoryProvider;
    public final Provider<Object> billingProvider;
    public final Provider<Object> networkMonitorProvider;
    public final Provider<Object> locationMonitorProvider;
    public final Provider<Object> sessionProvider;
    public final Provider<Object> sessionStoreProvider;
    public final Provider<Object> weatherModuleProvider;
    public final Provider<Object> weatherIconRepositoryProvider;
    public final Provider<Object> placesSynchronizerProvider;
    public final Provider<Object> valueRegistryProvider;
    public final Provider<Object> observerRegistryProvider;
    public final Provider<Object> typefaceCacheProvider;

    public AppComponent(AppModule appModule) {
        this.appModule = appModule;
        preferenceReader = Helpers.cachedProvider(this, 0);
        analyticsRegistry = Helpers.cachedProvider(this, 1);
        firebase = Helpers.cachedProvider(this, 2);
        remoteConfig = Helpers.cachedProvider(this, 3);
        firebaseApp = Helpers.cachedProvider(this, 4);
        adManagerProvider = Helpers.cachedProvider(this, 5);
        billingRepository = Helpers.cachedProvider(this, 6);
        networkMonitor = Helpers.cachedProvider(this, 7);
        locationMonitor = Helpers.cachedProvider(this, 8);
        session = Helpers.cachedProvider(this, 9);
        weatherModule = Helpers.cachedProvider(this, 10);
        placeDiskStore = Helpers.cachedProvider(this, 11);
        weatherIconRepository = Helpers.cachedProvider(this, 12);
        settingsHolder = Helpers.cachedProvider(this, 13);
        filterListProvider = Helpers.cachedProvider(this, 14);
        userLocationDao = Helpers.cachedProvider(this, 15);
        appDatabase = Helpers.cachedProvider(this, 16);
        geocoderHelperProvider = Helpers.cachedProvider(this, 17);
        geocoder = Helpers.cachedProvider(this, 18);
        placesSynchronizer = Helpers.cachedProvider(this, 19);
        skinsSets = Helpers.cachedProvider(this, 20);
        configHolderProvider = Helpers.cachedProvider(this, 21);
        skins = Helpers.cachedProvider(this, 22);
        typefaceCache = Helpers.cachedProvider(this, 23);
        userTextDao = Helpers.cachedProvider(this, 24);
        pictureDetailsDao = Helpers.cachedProvider(this, 25);
        dayInfoDao = Helpers.cachedProvider(this, 26);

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
    }

    /** No module disables Hilt's fix of Fragment.getContext() after detach. */
    @Override
    public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        return java.util.Collections.emptySet();
    }
}
