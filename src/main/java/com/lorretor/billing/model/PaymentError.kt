/*
 * Unchecked exception signalling a payment failure; it carries no message or cause.
 */
package com.lorretor.billing.model

class PaymentError: RuntimeException()
