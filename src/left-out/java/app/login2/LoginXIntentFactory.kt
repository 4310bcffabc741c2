/*
 * Builds an Intent for LoginXActivity, adding the deep link, the argument and the flags only when
 * each is non-null. The static companion method needs no factory instance.
 */
package app.login2

import android.content.Context
import android.content.Intent
import benchmark.BenchmarkLogger
import com.lorretor.crossplatform.auth.feature.v2.LoginXActivity
import com.lorretor.crossplatform.auth.feature.v2.LoginXArgument
import com.lorretor.deeplink.DeepLink

class LoginXIntentFactory(
  private val benchmarkLogger: BenchmarkLogger
) {
  companion object {
    @JvmStatic
    fun createIntent(
      context: Context,
      argument: LoginXArgument?,
      deepLink: DeepLink?,
      flags: Int?
    ): Intent {

      return Intent(context, LoginXActivity::class.java).apply {
        deepLink?.let {
          putExtra("DEEPLINK_EXTRAS_KEY", deepLink)
        }
        argument?.let {
          putExtra("loginXArgument", argument)
        }
        // addFlags ORs the value into any flags already set, and a null leaves them unchanged.
        flags?.let {
          addFlags(it)
        }
      }
    }
  }
}
