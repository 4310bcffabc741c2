package com.lorretor.alipay

/** Thrown when Alipay is not installed. */
object AlipayNotInstalledException : Exception()
