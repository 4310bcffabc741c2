package com.lorretor.common.model

/**
 * Signals that the Alipay client is not installed.
 */
object AlipayNotInstalledException : Exception()
