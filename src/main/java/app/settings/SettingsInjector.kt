package app.settings

/** Injector of SettingsActivity's fields (implemented by the activity component). */
interface SettingsInjector

/** Injector of the settings fragments' hosts. */
interface SettingsBuilder

/** Injector of BaseActivity, the settings screen's base. */
interface SettingsHost
