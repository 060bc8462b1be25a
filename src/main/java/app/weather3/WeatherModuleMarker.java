/*
 * The two marker points around creating the weather source.
 */
package app.weather3;

/** Points that WeatherModule marks around creating its weather source. */
public enum WeatherModuleMarker {
    BEFORE_SOURCE,
    AFTER_SOURCE
}
