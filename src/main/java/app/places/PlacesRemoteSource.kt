package app.places

import android.content.Context

/** Places from the web; the synchronizer only creates it (nearby places come from GeoapifyClient). */
class PlacesRemoteSource(private val context: Context)
