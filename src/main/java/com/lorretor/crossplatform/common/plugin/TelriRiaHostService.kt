package com.lorretor.crossplatform.common.plugin

import io.reactivex.Single

/** Runs an external payment at the provider's url and answers with the status the provider redirects back with. */
interface TelriRiaHostService {
  fun resolve(url: String): Single<ExternalPaymentStatus>
}
