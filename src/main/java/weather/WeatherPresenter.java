/*
 * Keeps the given SettingsHolder as its view and builds a ContextService from the Context without
 * keeping a reference to it. The static Companion is created when the class loads.
 */
package weather;

import android.content.Context;

import app.filters.SettingsHolder;
import app.filters.WeatherIconRepository;

import services.ContextService;

public final class WeatherPresenter implements WeatherIconRepository {

    public static final WeatherPresenterCompanion Companion = new WeatherPresenterCompanion();
    public final SettingsHolder view;

    public WeatherPresenter(Context context, SettingsHolder settingsHolder) {
        this.view = settingsHolder;
        new ContextService(context);
    }
}
