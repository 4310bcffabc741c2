/*
 * Six link behaviors, serialized by constant name since no custom value mapping exists.
 */
package com.lorretor.crossplatform.dto

enum class Behavior() {
      INTERNAL_REDIRECT,
      CLIENT,
      EXTERNAL_REDIRECT,
      DIALOG,
      CLIENT_DIALOG,
      WECHAT_MINIAPP
    }
