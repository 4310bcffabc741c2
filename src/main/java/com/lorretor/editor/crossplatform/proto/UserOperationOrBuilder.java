package com.lorretor.editor.crossplatform.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side of one recorded editor user operation (not in the tree; written as protoc's lite output for
 * {@code string name = 1; double timestamp = 2; string type = 3;}, the fields its callers read).
 */
public interface UserOperationOrBuilder extends MessageLiteOrBuilder {
  String getName();

  ByteString getNameBytes();

  double getTimestamp();

  String getType();

  ByteString getTypeBytes();
}
