/*
 * Read access to a list of UserOperation values by index, by count or as the whole list. Both
 * UserOperations and its Builder implement it, so either one can be read the same way.
 */
package com.lorretor.editor.crossplatform.proto;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface UserOperationsOrBuilder extends MessageLiteOrBuilder {
    @Override // com.google.protobuf.MessageLiteOrBuilder
    MessageLite getDefaultInstanceForType();

    UserOperation getUserOperations(int index);

    int getUserOperationsCount();

    List<UserOperation> getUserOperationsList();

    @Override // com.google.protobuf.MessageLiteOrBuilder
    boolean isInitialized();
}
