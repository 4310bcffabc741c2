package core.app.payment.china.alipay

import subjects.EventSubject

/** Shared channel between the China billing AlipayActivity and the payment flow that starts it. */
class AlipayResultManager {
  val resultSubject: EventSubject<AlipayEvent> = EventSubject.create()
}
