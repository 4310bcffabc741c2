package core.app.payment.china.alipay

/** What the China billing Alipay screens report back to the payment flow. */
sealed class AlipayEvent {
  /** The user came back from the Alipay agreement (sign) page; the page gives no result of its own. */
  sealed class AlipayAgreementResult : AlipayEvent() {
    object Returned : AlipayAgreementResult()
  }
}
