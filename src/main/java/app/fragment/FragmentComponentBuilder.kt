package app.fragment

import dagger.hilt.android.internal.managers.FragmentComponentManager

/** An activity component that builds the components of its fragments. */
interface FragmentComponentBuilder : FragmentComponentManager.FragmentComponentBuilderEntryPoint
