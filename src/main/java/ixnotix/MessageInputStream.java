/*
 * Exposes a protobuf message as an InputStream that serializes it only when first read. Until then
 * available reports the message's serialized size. A single-byte read, or a bulk read with less
 * room than the message, turns the message into a byte buffer that later reads drain. A bulk read
 * with room for the whole message writes it straight into the caller's array and clears both
 * fields, so the next read returns -1.
 */
package ixnotix;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedOutputStream;

import streams.Drainable;
import streams.Sized;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

public final class MessageInputStream extends InputStream implements Sized, Drainable {
  public MessageLite message;
  public final Parser schema;
  public ByteArrayInputStream buffer;

  public MessageInputStream(MessageLite message, Parser schema) {
    this.message = message;
    this.schema = schema;
  }

  @Override
  public int available() {
    if (message != null) {
      return message.getSerializedSize();
    } else if (buffer != null) {
      return buffer.available();
    }
    return 0;
  }

  @Override
  public int read() {
    if (message != null) {
      buffer = new ByteArrayInputStream(message.toByteArray());
      message = null;
    }

    if (buffer != null) {
      return buffer.read();
    }

    return -1;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    if (message != null) {
      int size = message.getSerializedSize();
      // An empty message ends the stream at once: size 0 returns -1 and nothing is written.
      if (size == 0) {
        message = null;
        buffer = null;
        return -1;
      }

      // Example: with size 40 and len 64, exactly 40 bytes go into b from off, and 40 is returned.
      // With len 16, the message becomes a buffer and 16 bytes are read from it.
      if (len >= size) {
        Logger logger = Logger.getLogger(CodedOutputStream.class.getName());
        CodedOutputStream output = CodedOutputStream.newInstance(b, off, size);
        message.writeTo(output);
        if (output.spaceLeft() != 0) {
          throw new IllegalStateException("Did not write as much data as expected.");
        }
        message = null;
        buffer = null;
        return size;
      } else {
        buffer = new ByteArrayInputStream(message.toByteArray());
        message = null;
      }
    }

    if (buffer != null) {
      return buffer.read(b, off, len);
    }

    return -1;
  }
}
