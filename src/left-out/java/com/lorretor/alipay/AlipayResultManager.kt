package com.lorretor.alipay

import fu.EventSubject

/**
 * Shared channel between AlipayActivity and its callers for flow results.
 */
internal class AlipayResultManager {
  val resultSubject: EventSubject<AlipayModule.Result> = EventSubject.create()
}
