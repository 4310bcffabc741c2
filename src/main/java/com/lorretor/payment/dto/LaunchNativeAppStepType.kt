/*
 * Names the launch-native-app step variants, with no custom wire codes.
 */
package com.lorretor.payment.dto

enum class LaunchNativeAppStepType : java.io.Serializable {
  LAUNCH_WECHAT_PAY_APP_FOR_PAYMENT_STEP,

  LAUNCH_ALIPAY_APP_FOR_PAYMENT_STEP
}
