/*
 * Casts a target object and an input according to kind, then runs one of three actions: a device
 * id lookup returned as a Single, a logout call, or a choice of prepaid plan list. If the argument
 * types do not match the kind, the casts throw ClassCastException.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.AnalyticsClientProto
import com.lorretor.dynamicconfig.dto.ClientConfigProto
import com.lorretor.logout.dto.LogoutApiProto
import app.media4.Optional
import logout.LogoutApi

// Shared function whose behaviour depends on kind: 0 looks up the device id,
// 1 sends a logout request, anything else picks the prepaid plans for a partner.
class SwitchFunction(private val target: Any, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val service = target as AnalyticsHostService
            input as AnalyticsClientProto.GetDeviceIdRequest
            // Lookup errors are dropped, and an empty result becomes the default response, so the
            // provider's failures never reach subscribers.
            service.deviceIdProvider.getDeviceId()
                .map { AnalyticsClientProto.GetDeviceIdResponse(it) }
                .onErrorComplete()
                .toSingle(AnalyticsClientProto.GetDeviceIdResponse(""))
        }

        1 -> {
            // Here the roles swap: target is the request and input is the API that sends it.
            val request = target as LogoutApiProto.LogoutUserApiRequest
            val api = input as LogoutApi
            api.logoutUser(request)
        }

        else -> {
            @Suppress("UNCHECKED_CAST")
            val (config, partner) = input as Pair<ClientConfigProto.ClientConfig?, Optional<String>>
            var plans: List<*>? = null
            if (partner.isPresent()) {
                val clientConfig = config!!
                val partnerId = partner.orNull()!!
                plans = clientConfig.partnerPlansConfig?.partnerPlans?.get(partnerId)?.prepaidPlans
            }
            // If the partner is present but has no entry in partnerPlans, plans stays null and the
            // default plans are used. Config must be non-null here in every case, or !! throws.
            plans ?: config!!.partnerPlansConfig?.defaultPlans?.prepaidPlans ?: emptyList<Any>()
        }
    }
}
