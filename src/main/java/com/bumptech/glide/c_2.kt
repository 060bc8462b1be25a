package com.bumptech.glide

import app.image.ImageSource

/**
 * Request listener of the app's image loader (ImageLoadTask, shrunk into this package): q when the
 * load starts, then o with the decoded image or p with the failure.
 */
abstract class c_2 {
    open fun o(loadedImage: ImageSource) {}

    open fun p(e: Throwable?) {}

    open fun q() {}
}
