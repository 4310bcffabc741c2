/*
 * Supplies a value or runs an action on demand, chosen by `index`. Index 0 builds a
 * `CredentialManager` from a context, and index 2 handles the "update now" choice on the hard
 * update screen.
 */
package com.lorretor.crossplatform.common.plugin

import android.content.Context
import androidx.credentials.CredentialManager
import com.braze.support.ValidationUtils
import com.lorretor.analytics.protos.events.mobile.CommonFeatureEventAnalyticsProto.AppUpdatePromptRespondedEventProperties
import com.lorretor.common.feature.base.HardUpdateActivity
import snackbar.finishWithDelay

class ProviderFunction0(val target: Any?, val index: Int) : Function0<Any?> {
  override fun invoke(): Any? =
      when (index) {
        0 -> CredentialManager.create(target as Context)
        1 -> ValidationUtils.e(target as kotlin.jvm.internal.g0_2)
        2 -> {
          val activity = target as HardUpdateActivity
          val analyticsClient = activity.commonFeatureAnalyticsClient
          val properties = AppUpdatePromptRespondedEventProperties("hard_update", "update_now")
          // The order is fixed: record the response, then open the store, then finish the activity
          // after a delay.
          analyticsClient.tracker.track(properties, true, false)
          activity.marketNavigator.openStore(activity)
          finishWithDelay(activity)
          Unit
        }
        else -> com.braze.triggers.managers.f.b(target as List<*>)
      }
}
