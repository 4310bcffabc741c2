/*
 * Lists five app store actions as enum constants that carry no data.
 */
package com.lorretor.crossplatform.dto

object AppStoreProto {
  enum class Action {
    DESIGN_OPENED,

    ENTERPRISE_SUBSCRIPTION,

    PRO_TRIAL,

    SIGNUP,

    SUBSCRIPTION
  }
}
