/*
 * Shows a short toast that an image could not be deleted, built with the view's application
 * context.
 */
package app.editor2

import android.view.View
import android.widget.Toast
import mobi.cylerix.gpstimecamera.R

class ShowDeleteErrorCoroutine(private val view: View) {

    public fun run() {
        val context = view.context.applicationContext
        Toast.makeText(context, R.string.error_image_delete_fail, Toast.LENGTH_SHORT).show()
    }
}
