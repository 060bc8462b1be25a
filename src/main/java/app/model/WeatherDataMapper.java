/*
 * Converts a WeatherDataCurrent into a WeatherDataCurrentEntity through one static method and
 * keeps no state.
 */
package app.model;

import mobi.cylerix.photowheater.data.weather.models.WeatherDataCurrent;

public final class WeatherDataMapper
{
    /**
     * Copies each field by position into WeatherDataCurrentEntity, with -1 as the final argument. Null
     * input returns null.
     */
    public static WeatherDataCurrentEntity toCurrentWeather(WeatherDataCurrent wdc)
    {
        if (wdc != null)
        {
            // Values are passed by position, so this order must line up with the parameter order
            // of the WeatherDataCurrentEntity constructor.
            return new WeatherDataCurrentEntity(
                    wdc.getApparentTemperature(),
                    wdc.getHumidity(),
                    wdc.getIcon(),
                    wdc.getLocalTime(),
                    wdc.getPrecip(),
                    wdc.getPressure(),
                    wdc.getSummary(),
                    wdc.getSunriseTime(),
                    wdc.getSunsetTime(),
                    wdc.getTemperature(),
                    wdc.getTemperatureHigh(),
                    wdc.getTemperatureLow(),
                    wdc.getUvIndex(),
                    wdc.getWindDirection(),
                    wdc.getWindGust(),
                    wdc.getWindSpeed(),
                    -1);
        }
        return null;
    }
}
