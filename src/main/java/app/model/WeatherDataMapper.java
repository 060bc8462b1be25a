package app.model;

import mobi.cylerix.photowheater.data.weather.models.WeatherDataCurrent;

public final class WeatherDataMapper
{
    /**
     * Copies each field by position into WeatherDataCurrent2, with -1 as the final argument. Null
     * input returns null.
     */
    public static WeatherDataCurrent2 toCurrentWeather(WeatherDataCurrent wdc)
    {
        if (wdc != null)
        {
            return new WeatherDataCurrent2(
                    wdc.apparentTemperature,
                    wdc.humidity,
                    wdc.icon,
                    wdc.localTime,
                    wdc.precip,
                    wdc.pressure,
                    wdc.summary,
                    wdc.sunriseTime,
                    wdc.sunsetTime,
                    wdc.temperature,
                    wdc.temperatureHigh,
                    wdc.temperatureLow,
                    wdc.uvIndex,
                    wdc.windDirection,
                    wdc.windGust,
                    wdc.windSpeed,
                    -1);
        }
        return null;
    }
}
