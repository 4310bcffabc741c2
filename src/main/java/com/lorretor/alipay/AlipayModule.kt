package com.lorretor.alipay

import scheduling.Schedulers

class AlipayModule(val schedulers: Schedulers, val alipayResultManager: AlipayResultManager) {

  /** The possible results of the Alipay flow. */
  sealed class Result {
    object Success : Result()
    object Error : Result()
    object Cancelled : Result()
    object Pending : Result()
  }
}
