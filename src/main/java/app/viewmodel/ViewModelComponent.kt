package app.viewmodel

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent

/** An activity component that gives the view model factory of its activity and fragments. */
interface ViewModelComponent : DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent
