/*
 * Creates view model instances in one of two modes fixed by the constructor used. Mode 0 keeps the
 * owner's saved state registry, lifecycle and default arguments and builds models reflectively
 * through b1_2. It passes a saved state handle from an x0_2 controller when the model's
 * constructor takes one, and otherwise delegates to f or to the shared k1_2. Mode 1 routes
 * requests through a, which fills the component builder held in e, looks the class name up in a
 * seven-entry provider map and ties a lifecycle holder's clear to the model's close. The create
 * overloads get a handle from the registry or from the creation extras, and they attach the
 * controller to the model under one fixed tag.
 */
package androidx.lifecycle

import android.app.Application
import android.os.Bundle

import collect.MapBuilder
import components.ComponentBuilder
import di.RetainedComponentImpl
import di.SingletonComponentImpl
import di.ViewModelComponentImpl
import extras.CreationData
import factories.FactoryDefaults
import graph.ViewModelComponentBuilderImpl
import injection.DelegateFactory
import injection.ViewModelLifecycleHolder
import injection.ViewModelsEntryPoint
import keys.ProviderKeys
import provider.InstanceSource
import savedstate.StateRegistry
import savedstate.StateRegistryOwner
import support.SupportUtils

import java.io.Closeable

import kotlin.reflect.KClass

/**
 * View model factory with two modes selected by [a]:
 * 0 builds view models with a [u0_2] taken from the owner's saved state,
 * 1 builds them through the view model component created from [e].
 */
class a1_2 : l1_2, j1_2 {
    /**
     * Mode selector: 0 from the owner constructor and 1 from the delegate-factory constructor;
     * every create method branches on it.
     */
    @JvmField val a: Int
    /**
     * b, c and d are set only by the owner constructor. In mode 1 they stay null, which sends
     * extras-based requests to the extras handle path.
     */
    @JvmField var b: StateRegistry? = null
    @JvmField var c: o_2? = null
    @JvmField var d: Bundle? = null
    /**
     * Holds the Application, possibly null, in mode 0 and the component builder in mode 1; each
     * use casts it to the type expected for the current mode.
     */
    @JvmField val e: Any?
    @JvmField val f: j1_2

    /**
     * With an application, the shared i1_2.c instance is created on first need and reused as the
     * fallback factory. Without one, each construction makes its own i1_2(null).
     */
    constructor(
        application: Application?,
        owner: StateRegistryOwner, defaultArgs: Bundle?
    ) : super() {
        a = 0
        b = owner.savedStateRegistry
        c = owner.lifecycle
        d = defaultArgs
        e = application
        val delegateFactory: i1_2
        if (application != null) {
            if (i1_2.c == null) {
                i1_2.c = i1_2(application)
            }
            delegateFactory = i1_2.c!!
        } else {
            delegateFactory = i1_2(null)
        }
        f = delegateFactory
    }

    /**
     * b, c and d stay null here. So create(Class) throws UnsupportedOperationException unless c is
     * set later, and create(Class, extras) takes the handle from the extras.
     */
    constructor(
        delegateFactory: DelegateFactory,
        componentBuilder: ComponentBuilder
    ) : super() {
        a = 1
        f = delegateFactory
        e = componentBuilder
    }

    /**
     * Builds a mode 1 model. The builder in e receives the handle and a new lifecycle holder, a
     * component is made from the builder's singleton and retained parts, and the provider keyed by
     * the class's binary name supplies the instance. An unmapped class throws
     * IllegalStateException.
     */
    fun a(modelClass: Class<*>, handle: u0_2): f1_2 {
        val viewModelLifecycle = ViewModelLifecycleHolder()
        val builder = e as ViewModelComponentBuilderImpl
        builder.savedStateHandle = handle
        builder.viewModelLifecycle = viewModelLifecycle
        val component = SupportUtils.getEntryPoint(
            ViewModelsEntryPoint::class.java,
            ViewModelComponentImpl(
                builder.singletonComponent as SingletonComponentImpl,
                builder.retainedComponent as RetainedComponentImpl
            )
        ) as ViewModelComponentImpl
        // The expected size matches the seven put calls that follow.
        SupportUtils.checkNonNegative(7, "expectedSize")
        val providers = MapBuilder(7)
        providers.put("mobi.cylerix.photoweather.viewmodels.DataViewModel", component.dataViewModelProvider)
        providers.put("mobi.cylerix.photoweather.room.viewmodel.DayInfoViewModel", component.dayInfoViewModelProvider)
        providers.put("mobi.cylerix.photoweather.viewmodels.EditorViewModel", component.editorViewModelProvider)
        providers.put("mobi.cylerix.photoweather.viewmodels.MainFragmentViewModel", component.mainFragmentViewModelProvider)
        providers.put("mobi.cylerix.photoweather.room.viewmodel.PictureDetailsViewModel", component.pictureDetailsViewModelProvider)
        providers.put("mobi.cylerix.photoweather.room.viewmodel.UserLocationViewModel", component.userLocationViewModelProvider)
        providers.put("mobi.cylerix.photoweather.room.viewmodel.UserTextViewModel", component.userTextViewModelProvider)
        // The lookup uses Class.name, so keys must be binary names; a nested class would be keyed
        // with its $ separator.
        val provider = providers.build().get(modelClass.name) as InstanceSource?
            ?: throw IllegalStateException(
                "Expected the @HiltViewModel-annotated class '" + modelClass.name +
                        "' to be available in the multi-binding of @HiltViewModelMap but none was found."
            )
        val viewModel = provider.get() as f1_2
        // Clearing the holder on close ends the per-model lifecycle together with the model it was
        // made for.
        viewModel.addCloseable(Closeable { viewModelLifecycle.clear() })
        return viewModel
    }

    /**
     * Mode 0 creation under a given key; it needs c, which only the owner constructor sets.
     * Constructor lookup uses b1_2.a only for a_2 subclasses while an Application is held, and
     * b1_2.b otherwise.
     */
    fun b(modelClass: Class<*>, key: String): f1_2 {
        val lifecycle = c
            ?: throw UnsupportedOperationException(
                "SavedStateViewModelFactory constructed with empty constructor supports only calls to " +
                        "create(modelClass: Class<T>, extras: CreationExtras)."
            )
        val isAndroidViewModel: Boolean =
            a_2::class.java.isAssignableFrom(modelClass)
        val constructor =
            if (isAndroidViewModel && (e as Application?) != null) {
                b1_2.a(modelClass, b1_2.a)
            } else {
                b1_2.a(modelClass, b1_2.b)
            }
        // doesn't need SavedStateHandle
        if (constructor == null) {
            // Without a handle-taking constructor, models go to f when an Application is held and
            // otherwise to the lazily created shared k1_2 instance.
            return if ((e as Application?) != null) f.create(modelClass)
            else {
                if (k1_2.a == null) {
                    k1_2.a = k1_2()
                }
                val instance = k1_2.a!!
                return instance.create(modelClass)
            }
        }
        val savedStateRegistry = b!!
        // The controller is made only once a handle-taking constructor is known to exist, and its
        // c supplies the handle passed to the model.
        val controller = x0_2.b(
            savedStateRegistry, lifecycle, key,
            d
        )
        val handle = controller.c
        val application = e as Application?
        val viewModel: f1_2
        if (isAndroidViewModel && application != null) {
            viewModel = b1_2.b(
                modelClass, constructor, application,
                handle
            )
        } else {
            viewModel = b1_2.b(
                modelClass, constructor,
                handle
            )
        }
        // Attaching the controller under this tag closes it together with the model when the model
        // is cleared.
        viewModel.addCloseable(
            "androidx.lifecycle.savedstate.vm.tag", controller
        )
        return viewModel
    }

    /**
     * Both modes key the model by its canonical name; local and anonymous classes have none and
     * are rejected. Mode 1 also needs c, so a delegate-constructed factory throws here unless c
     * was set afterwards.
     */
    override fun create(modelClass: Class<*>): f1_2 {
        when (a) {
            0 -> {
                val canonicalName = modelClass.canonicalName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                return b(modelClass, canonicalName)
            }
            else -> {
                val canonicalName = modelClass.canonicalName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                if (c == null) {
                    throw UnsupportedOperationException(
                        "AbstractSavedStateViewModelFactory constructed with empty constructor supports only calls to " +
                                "create(modelClass: Class<T>, extras: CreationExtras)."
                    )
                }
                val savedStateRegistry = b!!
                val lifecycle = c!!
                val controller = x0_2.b(savedStateRegistry, lifecycle, canonicalName, d)
                val viewModel = a(modelClass, controller.c)
                viewModel.addCloseable("androidx.lifecycle.savedstate.vm.tag", controller)
                return viewModel
            }
        }
    }

    /**
     * In mode 0, when both x0_2.a and x0_2.b entries are present, the handle comes from the extras
     * through x0_2.c and the Application from i1_2.d. Otherwise it falls back to b, which needs c.
     * In mode 1, a held registry wins, and without one the handle comes from the extras.
     */
    override fun create(modelClass: Class<*>, extras: CreationData): f1_2 {
        val viewModelKey = ProviderKeys.viewModelKey
        when (a) {
            0 -> {
                val key = extras.get(viewModelKey) as String?
                    ?: throw IllegalStateException("VIEW_MODEL_KEY must always be provided by ViewModelProvider")
                val viewModel: f1_2
                if (extras.get(x0_2.a) != null && extras.get(x0_2.b) != null) {
                    val application = extras.get(i1_2.d) as Application?
                    val isAndroidViewModel = a_2::class.java.isAssignableFrom(modelClass)
                    val constructor =
                        if (isAndroidViewModel && application != null) {
                            b1_2.a(modelClass, b1_2.a)
                        } else {
                            b1_2.a(modelClass, b1_2.b)
                        }
                    // Models with no matching constructor go to f along with the same extras.
                    viewModel = if (constructor == null) f.create(modelClass, extras)
                    else if (isAndroidViewModel && application != null)
                        b1_2.b(modelClass, constructor, application, x0_2.c(extras))
                    else b1_2.b(modelClass, constructor, x0_2.c(extras))
                } else {
                    if (c == null) {
                        throw IllegalStateException(
                            "SAVED_STATE_REGISTRY_OWNER_KEY andVIEW_MODEL_STORE_OWNER_KEY must be provided in the creation extras tosuccessfully create a ViewModel."
                        )
                    }
                    viewModel = b(modelClass, key)
                }
                return viewModel
            }
            else -> {
                val key = extras.get(viewModelKey) as String?
                    ?: throw IllegalStateException("VIEW_MODEL_KEY must always be provided by ViewModelProvider")
                val savedStateRegistry = b
                val viewModel: f1_2
                if (savedStateRegistry != null) {
                    val lifecycle = c!!
                    val controller = x0_2.b(savedStateRegistry, lifecycle, key, d)
                    viewModel = a(modelClass, controller.c)
                    viewModel.addCloseable("androidx.lifecycle.savedstate.vm.tag", controller)
                } else {
                    viewModel = a(modelClass, x0_2.c(extras))
                }
                return viewModel
            }
        }
    }

    /**
     * Both modes hand the KClass request to FactoryDefaults.createFromKClass with this factory,
     * which leads back into the Class-based overloads.
     */
    override fun create(modelClass: KClass<*>, extras: CreationData): f1_2 {
        return when (a) {
            0 -> FactoryDefaults.createFromKClass(this, modelClass, extras)
            else -> FactoryDefaults.createFromKClass(this, modelClass, extras)
        }
    }
}
