/*
 * IllegalStateException subtype, built with no message, that callers can catch by type.
 */
package com.lorretor.crossplatform.payment.feature

class AlipayNotInstalled : IllegalStateException()
