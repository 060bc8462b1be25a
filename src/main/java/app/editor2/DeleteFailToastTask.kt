/*
 * Shows a short toast with the image-delete-failure message, built from the application context
 * rather than the given context.
 */
package app.editor2

import android.content.Context
import android.widget.Toast
import mobi.cylerix.gpstimecamera.R

class DeleteFailToastTask(private val context: Context) {
    suspend fun run () {
        Toast
                .makeText(
                        context.applicationContext,
                        R.string.error_image_delete_fail,
                        Toast.LENGTH_SHORT)
                .show()
    }
}
