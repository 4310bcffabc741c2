/*
 * Predicate that is true only for messages whose data equals "ACK".
 */
package com.lorretor.crossplatform.core.bus

import io.reactivex.functions.Predicate

internal val AckFilter = Predicate<WebXMessage> {
    when (it.data) {
        "ACK" -> {
            true
        }
        else -> {
            false
        }
    }
}
