package com.lorretor.editor.crossplatform.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/**
 * One element of {@link UserOperations}: {@code string name = 1; double timestamp = 2; string type = 3;}. Not in
 * the tree; written in the form protoc's lite generator gives, like ScreenStoreEntry beside it.
 */
public final class UserOperation extends GeneratedMessageLite<UserOperation, UserOperation.Builder> implements UserOperationOrBuilder {
  private static final UserOperation DEFAULT_INSTANCE;
  private static volatile Parser<UserOperation> PARSER;
  private String name_ = "";
  private double timestamp_;
  private String type_ = "";

  private UserOperation() {
  }

  @Override
  public String getName() {
    return this.name_;
  }

  @Override
  public ByteString getNameBytes() {
    return ByteString.copyFromUtf8(this.name_);
  }

  @Override
  public double getTimestamp() {
    return this.timestamp_;
  }

  @Override
  public String getType() {
    return this.type_;
  }

  @Override
  public ByteString getTypeBytes() {
    return ByteString.copyFromUtf8(this.type_);
  }

  private void setName(String value) {
    value.getClass();
    this.name_ = value;
  }

  private void setTimestamp(double value) {
    this.timestamp_ = value;
  }

  private void setType(String value) {
    value.getClass();
    this.type_ = value;
  }

  public static UserOperation getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new UserOperation();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0000\u0003\u0208", new Object[]{"name_", "timestamp_", "type_"});
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<UserOperation> parser = PARSER;
        if (parser == null) {
          synchronized (UserOperation.class) {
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
    UserOperation defaultInstance = new UserOperation();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(UserOperation.class, defaultInstance);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<UserOperation, Builder> implements UserOperationOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    @Override
    public String getName() {
      return this.instance.getName();
    }

    @Override
    public ByteString getNameBytes() {
      return this.instance.getNameBytes();
    }

    public Builder setName(String value) {
      copyOnWrite();
      this.instance.setName(value);
      return this;
    }

    @Override
    public double getTimestamp() {
      return this.instance.getTimestamp();
    }

    public Builder setTimestamp(double value) {
      copyOnWrite();
      this.instance.setTimestamp(value);
      return this;
    }

    @Override
    public String getType() {
      return this.instance.getType();
    }

    @Override
    public ByteString getTypeBytes() {
      return this.instance.getTypeBytes();
    }

    public Builder setType(String value) {
      copyOnWrite();
      this.instance.setType(value);
      return this;
    }
  }
}
