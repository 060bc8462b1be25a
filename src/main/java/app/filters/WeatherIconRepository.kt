package app.filters

/** Source of the weather icon paths overlays draw (implemented by weather.WeatherPresenter). */
interface WeatherIconRepository
