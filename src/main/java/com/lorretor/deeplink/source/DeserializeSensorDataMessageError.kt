/*
 * Runtime exception that wraps a failure, keeping the original as its cause.
 */
package com.lorretor.deeplink.source

class DeserializeSensorDataMessageError(cause: Throwable) : RuntimeException(cause)
