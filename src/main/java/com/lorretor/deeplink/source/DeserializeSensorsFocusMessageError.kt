/*
 * Unchecked exception wrapping a nullable cause, which RuntimeException also uses to derive its
 * message.
 */
package com.lorretor.deeplink.source

final class DeserializeSensorsFocusMessageError(cause: Throwable?) :
    RuntimeException(cause)
