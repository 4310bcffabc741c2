package com.lorretor.editor.crossplatform.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class ScreenStoreData extends GeneratedMessageLite<ScreenStoreData, ScreenStoreData.Builder> implements ScreenStoreDataOrBuilder {
  public static final int SCREEN_STORE_ENTRIES_FIELD_NUMBER = 1;
  private static final ScreenStoreData DEFAULT_INSTANCE;
  private static volatile Parser<ScreenStoreData> PARSER;
  private Internal.ProtobufList<ScreenStoreEntry> screenStoreEntries_;

  private ScreenStoreData() {
    super();
    this.screenStoreEntries_ = emptyProtobufList();
  }

  public static void addAllScreenStoreEntriesTo(ScreenStoreData instance, Iterable list) {
    instance.addAllScreenStoreEntries(list);
  }

  private void addAllScreenStoreEntries(Iterable<? extends ScreenStoreEntry> list) {
    this.ensureScreenStoreEntriesIsMutable();
    AbstractMessageLite.addAll(list, this.screenStoreEntries_);
  }

  private void addScreenStoreEntries(ScreenStoreEntry value) {
    value.getClass();
    this.ensureScreenStoreEntriesIsMutable();
    this.screenStoreEntries_.add(value);
  }

  public static void addScreenStoreEntryAt(ScreenStoreData instance, int index, ScreenStoreEntry value) {
    instance.addScreenStoreEntries(index, value);
  }

  public static void addScreenStoreEntryTo(ScreenStoreData instance, ScreenStoreEntry value) {
    instance.addScreenStoreEntries(value);
  }

  private void addScreenStoreEntries(int index, ScreenStoreEntry value) {
    value.getClass();
    this.ensureScreenStoreEntriesIsMutable();
    this.screenStoreEntries_.add(index, value);
  }

  private void clearScreenStoreEntries() {
    this.screenStoreEntries_ = emptyProtobufList();
  }

  public static void clearScreenStoreEntriesFrom(ScreenStoreData instance) {
    instance.clearScreenStoreEntries();
  }

  private void ensureScreenStoreEntriesIsMutable() {
    Internal.ProtobufList<ScreenStoreEntry> entries = this.screenStoreEntries_;
    if(!entries.isModifiable()) {
      this.screenStoreEntries_ = GeneratedMessageLite.mutableCopy(entries);
    }
  }

  public static ScreenStoreData defaultInstance() {
    return ScreenStoreData.DEFAULT_INSTANCE;
  }

  public static ScreenStoreData getDefaultInstance() {
    return ScreenStoreData.DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return (Builder)ScreenStoreData.DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(ScreenStoreData prototype) {
    return ScreenStoreData.DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static ScreenStoreData parseDelimitedFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(ScreenStoreData.DEFAULT_INSTANCE, input);
  }

  public static ScreenStoreData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(ScreenStoreData.DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ScreenStoreData parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(ScreenStoreData.DEFAULT_INSTANCE, data);
  }

  public static ScreenStoreData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(ScreenStoreData.DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ScreenStoreData parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(ScreenStoreData.DEFAULT_INSTANCE, data);
  }

  public static ScreenStoreData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(ScreenStoreData.DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ScreenStoreData parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(ScreenStoreData.DEFAULT_INSTANCE, data);
  }

  public static ScreenStoreData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(ScreenStoreData.DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ScreenStoreData parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(ScreenStoreData.DEFAULT_INSTANCE, input);
  }

  public static ScreenStoreData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(ScreenStoreData.DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ScreenStoreData parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(ScreenStoreData.DEFAULT_INSTANCE, input);
  }

  public static ScreenStoreData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(ScreenStoreData.DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Parser<ScreenStoreData> parser() {
    return ScreenStoreData.DEFAULT_INSTANCE.getParserForType();
  }

  private void removeScreenStoreEntries(int index) {
    this.ensureScreenStoreEntriesIsMutable();
    this.screenStoreEntries_.remove(index);
  }

  public static void removeScreenStoreEntryFrom(ScreenStoreData instance, int index) {
    instance.removeScreenStoreEntries(index);
  }

  private void setScreenStoreEntries(int index, ScreenStoreEntry value) {
    value.getClass();
    this.ensureScreenStoreEntriesIsMutable();
    this.screenStoreEntries_.set(index, value);
  }

  public static void setScreenStoreEntryIn(ScreenStoreData instance, int index, ScreenStoreEntry value) {
    instance.setScreenStoreEntries(index, value);
  }

  @Override  // com.google.protobuf.GeneratedMessageLite
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
    switch(method.ordinal()) {
      case 0: {
        return (byte)1;
      }
      case 1: {
        return null;
      }
      case 2: {
        return GeneratedMessageLite.newMessageInfo(ScreenStoreData.DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001B", new Object[]{"screenStoreEntries_", ScreenStoreEntry.class});
      }
      case 3: {
        return new ScreenStoreData();
      }
      case 4: {
        return new Builder(0);
      }
      case 5: {
        return ScreenStoreData.DEFAULT_INSTANCE;
      }
      case 6: {
        Parser<ScreenStoreData> parser = ScreenStoreData.PARSER;
        if(parser == null) {
          synchronized(ScreenStoreData.class) {
            Parser<ScreenStoreData> parser1 = ScreenStoreData.PARSER;
            if(parser1 == null) {
              parser1 = new GeneratedMessageLite.DefaultInstanceBasedParser<>(ScreenStoreData.DEFAULT_INSTANCE);
              ScreenStoreData.PARSER = parser1;
              return parser1;
            }
            return parser1;
          }
        }
        return parser;
      }
    }
    throw new UnsupportedOperationException();
  }

  @Override  // com.lorretor.editor.crossplatform.proto.ScreenStoreDataOrBuilder
  public ScreenStoreEntry getScreenStoreEntries(int index) {
    return this.screenStoreEntries_.get(index);
  }

  @Override  // com.lorretor.editor.crossplatform.proto.ScreenStoreDataOrBuilder
  public int getScreenStoreEntriesCount() {
    return this.screenStoreEntries_.size();
  }

  @Override  // com.lorretor.editor.crossplatform.proto.ScreenStoreDataOrBuilder
  public List<ScreenStoreEntry> getScreenStoreEntriesList() {
    return this.screenStoreEntries_;
  }

  public ScreenStoreEntryOrBuilder getScreenStoreEntriesOrBuilder(int index) {
    return this.screenStoreEntries_.get(index);
  }

  public List<? extends ScreenStoreEntryOrBuilder> getScreenStoreEntriesOrBuilderList() {
    return this.screenStoreEntries_;
  }

  static {
    ScreenStoreData defaultInstance = new ScreenStoreData();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(ScreenStoreData.class, defaultInstance);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<ScreenStoreData, Builder> implements ScreenStoreDataOrBuilder {
    private Builder() {
      super(ScreenStoreData.defaultInstance());
    }

    public Builder(int ignored) {
      this();
    }

    public Builder addAllScreenStoreEntries(Iterable<? extends ScreenStoreEntry> values) {
      this.copyOnWrite();
      ScreenStoreData.addAllScreenStoreEntriesTo(this.instance, values);
      return this;
    }

    public Builder addScreenStoreEntries(int index, ScreenStoreEntry value) {
      this.copyOnWrite();
      ScreenStoreData.addScreenStoreEntryAt(this.instance, index, value);
      return this;
    }

    public Builder addScreenStoreEntries(int index, ScreenStoreEntry.Builder builderForValue) {
      this.copyOnWrite();
      ScreenStoreData.addScreenStoreEntryAt(this.instance, index, builderForValue.build());
      return this;
    }

    public Builder addScreenStoreEntries(ScreenStoreEntry value) {
      this.copyOnWrite();
      ScreenStoreData.addScreenStoreEntryTo(this.instance, value);
      return this;
    }

    public Builder addScreenStoreEntries(ScreenStoreEntry.Builder builderForValue) {
      this.copyOnWrite();
      ScreenStoreData.addScreenStoreEntryTo(this.instance, builderForValue.build());
      return this;
    }

    public Builder clearScreenStoreEntries() {
      this.copyOnWrite();
      ScreenStoreData.clearScreenStoreEntriesFrom(this.instance);
      return this;
    }

    @Override  // com.lorretor.editor.crossplatform.proto.ScreenStoreDataOrBuilder
    public ScreenStoreEntry getScreenStoreEntries(int index) {
      return this.instance.getScreenStoreEntries(index);
    }

    @Override  // com.lorretor.editor.crossplatform.proto.ScreenStoreDataOrBuilder
    public int getScreenStoreEntriesCount() {
      return this.instance.getScreenStoreEntriesCount();
    }

    @Override  // com.lorretor.editor.crossplatform.proto.ScreenStoreDataOrBuilder
    public List<ScreenStoreEntry> getScreenStoreEntriesList() {
      return Collections.unmodifiableList(this.instance.getScreenStoreEntriesList());
    }

    public Builder removeScreenStoreEntries(int index) {
      this.copyOnWrite();
      ScreenStoreData.removeScreenStoreEntryFrom(this.instance, index);
      return this;
    }

    public Builder setScreenStoreEntries(int index, ScreenStoreEntry value) {
      this.copyOnWrite();
      ScreenStoreData.setScreenStoreEntryIn(this.instance, index, value);
      return this;
    }

    public Builder setScreenStoreEntries(int index, ScreenStoreEntry.Builder builderForValue) {
      this.copyOnWrite();
      ScreenStoreData.setScreenStoreEntryIn(this.instance, index, builderForValue.build());
      return this;
    }
  }

}
