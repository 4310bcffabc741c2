/*
 * Names the detail types for an external action step, without custom wire codes.
 */
package com.lorretor.payment.dto

enum class ExternalActionStepDetailsType : java.io.Serializable {
  UPI_MOBILE,

  UPI_AUTOPAY_MOBILE
}
