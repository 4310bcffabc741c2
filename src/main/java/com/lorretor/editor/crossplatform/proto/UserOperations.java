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

public final class UserOperations extends GeneratedMessageLite<UserOperations, UserOperations.Builder> implements UserOperationsOrBuilder {
    public static final int USER_OPERATIONS_FIELD_NUMBER = 1;
    private static final UserOperations DEFAULT_INSTANCE = new UserOperations();
    private static volatile Parser<UserOperations> PARSER;
    private Internal.ProtobufList<UserOperation> userOperations_;

    public static final class Builder extends GeneratedMessageLite.Builder<UserOperations, Builder> implements UserOperationsOrBuilder {
        private Builder() {
            super(UserOperations.defaultInstance());
        }

        public Builder addAllUserOperations(Iterable<? extends UserOperation> iterable) {
            copyOnWrite();
            UserOperations.addAllUserOperations(instance, iterable);
            return this;
        }

        public Builder addUserOperations(UserOperation userOperation) {
            copyOnWrite();
            UserOperations.addUserOperations(instance, userOperation);
            return this;
        }

        public Builder clearUserOperations() {
            copyOnWrite();
            UserOperations.clearUserOperations(instance);
            return this;
        }

        @Override // com.lorretor.editor.crossplatform.proto.UserOperationsOrBuilder
        public UserOperation getUserOperations(int index) {
            return instance.getUserOperations(index);
        }

        @Override // com.lorretor.editor.crossplatform.proto.UserOperationsOrBuilder
        public int getUserOperationsCount() {
            return instance.getUserOperationsCount();
        }

        @Override // com.lorretor.editor.crossplatform.proto.UserOperationsOrBuilder
        public List<UserOperation> getUserOperationsList() {
            return Collections.unmodifiableList(instance.getUserOperationsList());
        }

        public Builder removeUserOperations(int index) {
            copyOnWrite();
            UserOperations.removeUserOperations(instance, index);
            return this;
        }

        public Builder setUserOperations(int index, UserOperation userOperation) {
            copyOnWrite();
            UserOperations.setUserOperations(instance, index, userOperation);
            return this;
        }

        public Builder(int ignored) {
            this();
        }

        public Builder addUserOperations(int index, UserOperation userOperation) {
            copyOnWrite();
            UserOperations.addUserOperations(instance, index, userOperation);
            return this;
        }

        public Builder setUserOperations(int index, UserOperation.Builder builder) {
            copyOnWrite();
            UserOperations.setUserOperations(instance, index, builder.build());
            return this;
        }

        public Builder addUserOperations(UserOperation.Builder builder) {
            copyOnWrite();
            UserOperations.addUserOperations(instance, builder.build());
            return this;
        }

        public Builder addUserOperations(int index, UserOperation.Builder builder) {
            copyOnWrite();
            UserOperations.addUserOperations(instance, index, builder.build());
            return this;
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(UserOperations.class, DEFAULT_INSTANCE);
    }

    private UserOperations() {
        Internal.ProtobufList<UserOperation> emptyList;
        emptyList = GeneratedMessageLite.emptyProtobufList();
        this.userOperations_ = emptyList;
    }

    public static void addAllUserOperations(UserOperations userOperations, Iterable iterable) {
        userOperations.addAllUserOperations(iterable);
    }

    public static void addUserOperations(UserOperations userOperations, UserOperation userOperation) {
        userOperations.addUserOperations(userOperation);
    }

    public static void addUserOperations(UserOperations userOperations, int index, UserOperation userOperation) {
        userOperations.addUserOperations(index, userOperation);
    }

    public static void clearUserOperations(UserOperations userOperations) {
        userOperations.clearUserOperations();
    }

    public static UserOperations getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static UserOperations parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static UserOperations parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<UserOperations> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static void removeUserOperations(UserOperations userOperations, int index) {
        userOperations.removeUserOperations(index);
    }

    public static void setUserOperations(UserOperations userOperations, int index, UserOperation userOperation) {
        userOperations.setUserOperations(index, userOperation);
    }

    private void addAllUserOperations(Iterable<? extends UserOperation> iterable) {
        ensureUserOperationsIsMutable();
        AbstractMessageLite.addAll(iterable, this.userOperations_);
    }

    private void addUserOperations(UserOperation userOperation) {
        userOperation.getClass();
        ensureUserOperationsIsMutable();
        this.userOperations_.add(userOperation);
    }

    private void clearUserOperations() {
        Internal.ProtobufList<UserOperation> emptyList;
        emptyList = GeneratedMessageLite.emptyProtobufList();
        this.userOperations_ = emptyList;
    }

    private void ensureUserOperationsIsMutable() {
        Internal.ProtobufList<UserOperation> list = this.userOperations_;
        if (list.isModifiable()) {
            return;
        }
        this.userOperations_ = GeneratedMessageLite.mutableCopy(list);
    }

    private void removeUserOperations(int index) {
        ensureUserOperationsIsMutable();
        this.userOperations_.remove(index);
    }

    private void setUserOperations(int index, UserOperation userOperation) {
        userOperation.getClass();
        ensureUserOperationsIsMutable();
        this.userOperations_.set(index, userOperation);
    }

    public static Builder newBuilder(UserOperations userOperations) {
        return DEFAULT_INSTANCE.createBuilder(userOperations);
    }

    public static UserOperations parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static UserOperations parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    private void addUserOperations(int index, UserOperation userOperation) {
        userOperation.getClass();
        ensureUserOperationsIsMutable();
        this.userOperations_.add(index, userOperation);
    }

    public static UserOperations defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UserOperations parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserOperations parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserOperations parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static UserOperations parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static UserOperations parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UserOperations parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserOperations parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserOperations parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"userOperations_", UserOperation.class});
            case 3:
                return new UserOperations();
            case 4:
                return new Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<UserOperations> parser = PARSER;
                if (parser == null) {
                    synchronized (UserOperations.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // com.lorretor.editor.crossplatform.proto.UserOperationsOrBuilder
    public UserOperation getUserOperations(int index) {
        return this.userOperations_.get(index);
    }

    @Override // com.lorretor.editor.crossplatform.proto.UserOperationsOrBuilder
    public int getUserOperationsCount() {
        return this.userOperations_.size();
    }

    @Override // com.lorretor.editor.crossplatform.proto.UserOperationsOrBuilder
    public List<UserOperation> getUserOperationsList() {
        return this.userOperations_;
    }

    public UserOperationOrBuilder getUserOperationsOrBuilder(int index) {
        return this.userOperations_.get(index);
    }

    public List<? extends UserOperationOrBuilder> getUserOperationsOrBuilderList() {
        return this.userOperations_;
    }
}
