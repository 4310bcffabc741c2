/*
 * Implements two callbacks behind one function type, chosen by caseIndex, with the owner cast to
 * the type each case needs. Case 0 turns the orientation controller's change stream into mapped
 * values through OrientationFunction. Any other index passes the owner's subscription type and the
 * given user to SetEmailSubscriptionStep.
 */
package com.lorretor.crossplatform.common.plugin

import com.braze.BrazeUser
import com.braze.enums.NotificationSubscriptionType
import com.braze.ui.actions.brazeactions.steps.SetEmailSubscriptionStep
import mapper.MapperAdapter

class PluginMapFunction(
    val owner: Any,
    val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (caseIndex) {
        0 ->
            run {
                // distinctUntilChanged drops a value equal to the one just before it, so only real
                // orientation changes reach the mapper.
                val plugin: OrientationPlugin = owner as OrientationPlugin
                ut.n_2(
                    ut.z_2(plugin.orientationController.orientationChanges)
                        .distinctUntilChanged()
                        .distinctUntilChanged()
                ).map(MapperAdapter(OrientationFunction(0)))
            }
        else ->
            run {
                // This branch runs for every caseIndex other than 0.
                val subscriptionType: NotificationSubscriptionType =
                    owner as NotificationSubscriptionType
                val user: BrazeUser = p as BrazeUser
                SetEmailSubscriptionStep.a(subscriptionType, user)
            }
    }
}
