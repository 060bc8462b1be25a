/*
 * Builds view models for a javax.inject Provider, with the id fixed at construction picking the
 * type. The ids are 0 DataViewModel, 1 DayInfo, 2 Editor, 3 MainFragment, 4 PictureDetails, 5
 * UserLocation and 6 UserText. Each get() call returns a new instance. Dependencies come from the
 * app component's providers or from the module's singleton component DAOs. Any other id throws an
 * AssertionError that carries the id.
 */
package app.di

import app.tracking.RemoteConfig as RemoteConfigStore
import app.context.ContextProviders
import javax.inject.Provider as InstanceProvider
import app.location.UserLocationRepository
import app.notification.MultiTypeHolder
import app.util.Checks
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.room.viewmodel.DayInfoViewModel
import mobi.cylerix.photoweather.room.viewmodel.PictureDetailsViewModel
import mobi.cylerix.photoweather.room.viewmodel.UserLocationViewModel
import mobi.cylerix.photoweather.room.viewmodel.UserTextViewModel
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photoweather.viewmodels.EditorViewModel
import mobi.cylerix.photoweather.viewmodels.MainFragmentViewModel

class ViewModelFactory(
    private val component: app.di.appComponent2,
    private val module: ColorPickerDialog,
    private val id: Int
): InstanceProvider<Any> {
    override fun get(): Any { return when(id){
        0->{
            // The application must pass Checks.requireProvided before it reaches a view model. Ids
            // 0, 2 and 3 repeat this step.
            val application = ContextProviders.provideApplication(component.appModule.application)
            Checks.requireProvided(application)
            // apply runs after the constructor, so skinSettings already exists when stickerSkins
            // is filled. The stickers are the overlays for the active skin id. The config holder
            // is cast, so a provider of any other type throws ClassCastException.
            DataViewModel(application,component.analyticsRegistry.get(),component.placesSynchronizer.get(),component.weatherModule.get(),component.locationMonitor.get(),component.typefaceCache.get()).apply { stickerSkins.value = (component.configHolderProvider.get() as app.registry.ConfigHolder).overlaysOf(skinSettings.activeSkinId.value) }
        }
        1->{
            MultiTypeHolder(dao = module.singletonComponent.dayInfoDao.get())
            DayInfoViewModel()
        }
        2->{
            val application = ContextProviders.provideApplication(component.appModule.application)
            Checks.requireProvided(application)
            EditorViewModel(application)
        }
        3->{
            val application = ContextProviders.provideApplication(component.appModule.application)
            Checks.requireProvided(application)
            val settings = component.preferenceReader.get()
            val remoteConfig = component.remoteConfig.get()
            val model = MainFragmentViewModel(application)
            // The remote config provider is cast to the tracking RemoteConfig type to read the
            // launch screen key.
            val launchScreen = (remoteConfig as RemoteConfigStore).getString("launch_app_screen")
            var page = 0
            // Page selection: "camera" gives 0 and any other non-empty value gives 2. An empty
            // value defers to the gallery preference, which defaults to true, so an unset
            // preference gives 2 and false gives 0.
            if (launchScreen.length == 0) {
                // No remote value: fall back to the user's setting
                val key = settings.context.getString(R.string.key_launch_app_on_gallery)
                if (settings.preferences.getBoolean(key, true)) {
                    page = 2
                }
            } else if (launchScreen != "camera") {
                page = 2
            }
            // launchPage is set before the model is returned, so the fragment sees the chosen page
            // on first use.
            model.launchPage = page
            model
        }
        4->{
            module.singletonComponent.pictureDetailsDao.get()
            PictureDetailsViewModel()
        }
        5->{
            UserLocationRepository(module.singletonComponent.userLocationDao.get())
            UserLocationViewModel()
        }
        6->{
            MultiTypeHolder(dao = module.singletonComponent.userTextDao.get())
            UserTextViewModel()
        }
        else->{throw AssertionError(id)}
    }}

}
