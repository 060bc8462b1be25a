/*
 * Forwards the file's URI to onMergedFileCreated, with 0 as the first argument.
 */
package app.dalvevia

import media.StorageDescriptor

private suspend fun uriRetry(listener: MediaCallback, file: StorageDescriptor) {
    listener.onMergedFileCreated(0, file.uri)
}
