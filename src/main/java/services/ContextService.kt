package services

import android.content.Context

/** Holds the context it was made with; WeatherPresenter makes one at creation and keeps none. */
class ContextService(val context: Context)
