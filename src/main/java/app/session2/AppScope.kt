package app.session2

import android.content.Context

/** The application-wide scope object that ImageLoader keeps for the app's lifetime. */
class AppScope(val context: Context)
