/*
 * Kotlin type aliases: each name is the same type, so values pass between them freely.
 */
package app.di

/** Other names of the retained and singleton components used by the generated code. */
typealias ActivityModule = ActivityRetainedComponent
typealias ColorPickerDialog = ActivityRetainedComponent
typealias appComponent2 = AppComponent
