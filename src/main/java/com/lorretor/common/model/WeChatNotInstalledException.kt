package com.lorretor.common.model

/**
 * Signals that the WeChat client is not installed.
 */
object WeChatNotInstalledException : Exception()
