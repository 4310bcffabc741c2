/*
 * Read-only access to the repeated screen store entries, shared by ScreenStoreData and its Builder
 * so either can be read. The Builder wraps its list as unmodifiable, while the message returns its
 * internal list directly.
 */
package com.lorretor.editor.crossplatform.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ScreenStoreDataOrBuilder extends MessageLiteOrBuilder {
  ScreenStoreEntry getScreenStoreEntries(int index);

  int getScreenStoreEntriesCount();

  List<ScreenStoreEntry> getScreenStoreEntriesList();

  @Override
  MessageLite getDefaultInstanceForType();

  @Override
  boolean isInitialized();
}
