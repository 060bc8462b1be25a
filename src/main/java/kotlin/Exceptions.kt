/*
 * Throwable helpers: one attaches a suppressed exception, the other renders a stack trace into a
 * string.
 */
package kotlin

import java.io.PrintWriter
import java.io.StringWriter

import kotlin.internal.IMPLEMENTATIONS

fun Throwable.a(exception: Throwable) {
    // This is an identity check, not equals, so only the very same object is skipped.
    if (this !== exception) {
        IMPLEMENTATIONS.addSuppressed(this, exception)
    }
}

fun Throwable.b(): String {
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    printStackTrace(printWriter)
    printWriter.flush()
    return stringWriter.toString()
}
