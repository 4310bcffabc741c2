package com.lorretor.alipay

/** Thrown when Alipay is not installed. */
internal object AlipayNotInstalledException : Exception()
