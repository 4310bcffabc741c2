/*
 * Names the kinds of additional step, with no custom wire code or fromValue lookup.
 */
package com.lorretor.payment.dto

enum class AdditionalStepType : java.io.Serializable {
  THREE_DS_REDIRECT_STEP,

  QR_CODE_STEP,

  URL_REDIRECT_STEP,

  LAUNCH_NATIVE_APP_STEP,

  EXTERNAL_ACTION_STEP,

  REFERENCE_NUMBER_STEP,

  ONE_TIME_PIN_STEP,
}
