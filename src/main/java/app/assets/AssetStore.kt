package app.assets

import android.content.Context

/** Reads the overlay definition files from the app's assets. */
class AssetStore(val context: Context)
