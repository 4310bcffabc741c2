/*
 * Exception with no message or cause.
 */
package com.lorretor.common.wechat

class WeChatNotInstalledException() : Exception()
