/*
 * Pairs a protobuf default instance with the parser that instance supplies, under the streams
 * Parser contract. The constructor passes the instance to CommonUtils.checkNotNull before reading
 * its parser. It then sets cachedSize to -1.
 */
package ixnotix;

import com.google.protobuf.MessageLite;

import streams.Parser;

import app.util3.CommonUtils;

public final class MessageParser implements Parser {
  public final MessageLite defaultInstance;
  public final com.google.protobuf.Parser schema;

  public final int cachedSize;

  public static final ThreadLocal threadLocal = new ThreadLocal();

  public MessageParser(MessageLite defaultInstance) {
    CommonUtils.checkNotNull(defaultInstance, "defaultInstance cannot be null");
    this.defaultInstance = defaultInstance;
    this.schema = defaultInstance.getParserForType();
    this.cachedSize = -1;
  }
}
