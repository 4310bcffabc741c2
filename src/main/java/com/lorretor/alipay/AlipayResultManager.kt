/*
 * Holds the shared subject on which AlipayActivity publishes Alipay flow results.
 */
package com.lorretor.alipay

import subjects.EventSubject

class AlipayResultManager {
  val resultSubject: EventSubject<AlipayModule.Result> = EventSubject.create()
}
