package com.lorretor.editor.crossplatform.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side of one screen store entry (not in the tree; written as protoc's lite output for
 * {@code int64 timestamp = 1; string value = 2;}, the two fields its callers use).
 */
public interface ScreenStoreEntryOrBuilder extends MessageLiteOrBuilder {
  long getTimestamp();

  String getValue();

  ByteString getValueBytes();
}
