package com.lorretor.editor.crossplatform.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/**
 * One timestamped value of a {@link ScreenStoreData} list: {@code int64 timestamp = 1; string
 * value = 2;}. Not in the tree; written in the form protoc's lite generator gives, like
 * ScreenStoreData beside it.
 */
public final class ScreenStoreEntry extends GeneratedMessageLite<ScreenStoreEntry, ScreenStoreEntry.Builder> implements ScreenStoreEntryOrBuilder {
  private static final ScreenStoreEntry DEFAULT_INSTANCE;
  private static volatile Parser<ScreenStoreEntry> PARSER;
  private long timestamp_;
  private String value_ = "";

  private ScreenStoreEntry() {
  }

  @Override
  public long getTimestamp() {
    return this.timestamp_;
  }

  @Override
  public String getValue() {
    return this.value_;
  }

  @Override
  public ByteString getValueBytes() {
    return ByteString.copyFromUtf8(this.value_);
  }

  private void setTimestamp(long value) {
    this.timestamp_ = value;
  }

  private void setValue(String value) {
    value.getClass();
    this.value_ = value;
  }

  public static ScreenStoreEntry getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new ScreenStoreEntry();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0002\u0002\u0208", new Object[]{"timestamp_", "value_"});
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<ScreenStoreEntry> parser = PARSER;
        if (parser == null) {
          synchronized (ScreenStoreEntry.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
    throw new UnsupportedOperationException();
  }

  static {
    ScreenStoreEntry defaultInstance = new ScreenStoreEntry();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(ScreenStoreEntry.class, defaultInstance);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<ScreenStoreEntry, Builder> implements ScreenStoreEntryOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    @Override
    public long getTimestamp() {
      return this.instance.getTimestamp();
    }

    public Builder setTimestamp(long value) {
      copyOnWrite();
      this.instance.setTimestamp(value);
      return this;
    }

    @Override
    public String getValue() {
      return this.instance.getValue();
    }

    @Override
    public ByteString getValueBytes() {
      return this.instance.getValueBytes();
    }

    public Builder setValue(String value) {
      copyOnWrite();
      this.instance.setValue(value);
      return this;
    }
  }
}
