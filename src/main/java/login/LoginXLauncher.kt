package login

import android.content.Context
import android.content.Intent
import app.editor2.ScreenLauncher
import com.lorretor.crossplatform.auth.feature.v2.LoginXArgument
import com.lorretor.deeplink.DeepLink

/** Opens the web login (LoginXActivity) with its argument and the deep link to open once signed in. */
class LoginXLauncher : ScreenLauncher("com.lorretor.crossplatform.auth.feature.v2.LoginXActivity", "loginXArgument") {
  fun createIntent(context: Context, argument: LoginXArgument?, deepLink: DeepLink?, extraFlags: Int?): Intent =
    createIntent(context, argument, extraFlags).apply { deepLink?.let { putExtra("DEEPLINK_EXTRAS_KEY", it) } }

  /** The login started for a result: the caller reads the result, so no deep link is handed on. */
  fun createIntentForResult(context: Context, argument: LoginXArgument?): Intent =
    createIntent(context, argument, null).putExtra("forResult", true)
}
