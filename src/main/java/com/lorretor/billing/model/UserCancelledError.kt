/*
 * Unchecked exception signalling that the user cancelled; it carries no message or cause.
 */
package com.lorretor.billing.model

class UserCancelledError: RuntimeException()
