package app.settings

/** Options of the dark-mode setting, in the order of its stored index (entries_dark_mode). */
enum class NightMode { ON, OFF, FOLLOW_SYSTEM }

/** Options of the temperature-unit setting (entries_temperature_unit). */
enum class TemperatureUnit { CELSIUS, FAHRENHEIT }

/** Options of the wind-speed-unit setting (entries_wind_speed_unit). */
enum class WindDistanceUnit { KMH, MPH, MS }

/** Options of the unit-system setting (entries_system_unit). */
enum class SystemUnit { METRIC, IMPERIAL }
