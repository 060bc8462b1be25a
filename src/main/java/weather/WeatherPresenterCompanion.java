package weather;

/** The companion of WeatherPresenter (Kotlin's static holder); it has no members that anyone calls. */
public final class WeatherPresenterCompanion {
}
