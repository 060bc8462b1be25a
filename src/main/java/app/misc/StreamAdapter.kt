/*
 * Adapts three byte targets to OutputStream, with mode choosing the target held in tag: 0 is a
 * FileOutputStream, 1 a ByteEncoder and 2 a ByteSink. Every write overload dispatches on mode, and
 * the typed constructors fix the mode for their target.
 */
package app.misc

import buffer.ByteSink
import encoding.ByteEncoder
import java.io.FileOutputStream
import java.io.OutputStream

class StreamAdapter : OutputStream {
  var mode: Int
  val tag: Any?
  override fun close() {
    // Closing in modes 0 and 2 leaves the target open, so the owner of the FileOutputStream or
    // ByteSink must close it.
    when (mode) {
      0, 2 -> {
      }
      else -> {
        super.close()
      }
    }
  }

  override fun flush() {
    when (mode) {
      2 -> {
      }
      0 -> (tag as FileOutputStream).flush()
      else -> super.flush()
    }
  }

  override fun toString(): String = when (mode) {
    2 -> "${tag as ByteSink}.outputStream()"
    else -> super.toString()
  }

  override fun write(b: ByteArray) {
    when (mode) {
      0 -> (tag as FileOutputStream).write(b)
      else -> super.write(b)
    }
  }

  override fun write(b: Int) {
    when (mode) {
      0 -> (tag as FileOutputStream).write(b)
      // In mode 1 a single byte goes through the array overload as a one-element array, since this
      // class writes to ByteEncoder only from arrays.
      1 -> write(byteArrayOf(b.toByte()), 0, 1)
      else -> (tag as ByteSink).writeByte(b.toByte())
    }
  }

  override fun write(source: ByteArray, offset: Int, length: Int) {
    when (mode) {
      0 -> (tag as FileOutputStream).write(source, offset, length)
      // ByteEncoder and ByteSink take the offset before the array, unlike OutputStream's argument
      // order.
      1 -> (tag as ByteEncoder).write(offset, source, length)
      else -> (tag as ByteSink).write(offset, source, length)
    }
  }

  constructor(tag: Any?, mode: Int) {
    this.mode = mode
    this.tag = tag
  }

  constructor(sink: ByteEncoder) {
    mode = 1
    tag = sink
  }

  constructor(stream: FileOutputStream) {
    mode = 0
    tag = stream
  }
}
