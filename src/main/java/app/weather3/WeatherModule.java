/*
 * Builds a network-backed weather source from the context and keeps it in source.
 */
package app.weather3;

import android.content.Context;

import app.network.NetworkWeatherSource;
import app.network.WeatherSource;
import markers.Markers;

import mobi.cylerix.photowheater.data.util.PlaceDiskStore;

public final class WeatherModule {

    public final WeatherSource source;

    public WeatherModule(  Context context,
                           PlaceDiskStore placeDiskStore) {
        // Marker calls come right before and right after the source is created.
        Markers.mark(WeatherModuleMarker.BEFORE_SOURCE);
        source = new NetworkWeatherSource(context);
        Markers.mark(WeatherModuleMarker.AFTER_SOURCE);
    }
}
