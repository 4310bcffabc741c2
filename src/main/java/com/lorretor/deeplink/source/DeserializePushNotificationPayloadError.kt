/*
 * Unchecked exception type that carries neither a message nor a cause.
 */
package com.lorretor.deeplink.source

class DeserializePushNotificationPayloadError : RuntimeException()
