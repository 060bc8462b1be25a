/*
 * Builds a table from WeatherData.Icon ordinals to the case numbers 1 through 10, so code can
 * switch on a plain int. Each entry is set in its own try, so a constant missing at run time
 * (NoSuchFieldError) leaves its slot at 0 instead of failing class initialization. For example, if
 * CLOUDY has ordinal 0, slot 0 holds 1. Any enum constant not named here keeps 0.
 */
package weather;

import mobi.cylerix.photowheater.data.weather.models.WeatherData;

public abstract class IconSwitchMap {
    public static final int[] $SwitchMap$mobi$byss$photowheater$data$weather$models$WeatherData$Icon;

    static {
        int[] ordinals = new int[WeatherData.Icon.values().length];
        try {
            ordinals[WeatherData.Icon.CLOUDY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WeatherData.Icon.CLEAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WeatherData.Icon.SUNNY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WeatherData.Icon.SNOW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WeatherData.Icon.SLEET.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WeatherData.Icon.WIND.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WeatherData.Icon.FOG.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WeatherData.Icon.RAIN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WeatherData.Icon.THUNDER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WeatherData.Icon.PARTLY_CLOUDY.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$mobi$byss$photowheater$data$weather$models$WeatherData$Icon = ordinals;
    }
}
