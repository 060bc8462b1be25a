/*
 * A single-value enum, so NONE is the only stage it can hold.
 */
package app.snowfall

/**
 * Stage of the particle manager; NONE after a reset, before effects are rebuilt.
 */
enum class ManagerState {
    NONE
}
