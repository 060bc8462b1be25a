package ixnotix;

import com.google.protobuf.h0_2;
import com.google.protobuf.q1_2;

import streams.Parser;

import app.util3.CommonUtils;

/**
 * Holds the default instance and the schema taken from it.
 */
public final class MessageParser implements Parser {
  public final com.google.protobuf.b_2 defaultInstance;
  public final q1_2 schema;

  public final int cachedSize;

  public static final ThreadLocal threadLocal = new ThreadLocal();

  public MessageParser(h0_2 defaultInstance) {
    // Rejects null before p(7) is called on it.
    CommonUtils.checkNotNull(defaultInstance, "defaultInstance cannot be null");
    this.defaultInstance = defaultInstance;
    this.schema = (q1_2) defaultInstance.p(7);
    // Always -1 from this constructor.
    this.cachedSize = -1;
  }
}
