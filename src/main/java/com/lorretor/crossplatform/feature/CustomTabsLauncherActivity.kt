/*
 * Opens the URL from the "url" extra in a custom tab and finishes at once, so this activity never
 * shows a screen of its own.
 */
package com.lorretor.crossplatform.feature

import android.net.Uri
import android.os.Bundle
import com.lorretor.common.feature.base.BaseActivity
import app.customtabs.CustomTabsHelper
import javax.inject.Inject
import app.logging.TagLogTree

class CustomTabsLauncherActivity : BaseActivity() {

  @Inject
  lateinit var customTabs: CustomTabsHelper

  override fun onRestoreExtras(fallback: Bundle?) {
    // A missing extra makes parsing throw, and that is only logged. Exceptions from the launch
    // itself fall outside runCatching.
    runCatching {
      Uri.parse(intent.getStringExtra("url"))
    }.onSuccess { uri ->
      customTabs.launchCustomTab(this, uri)
    }.onFailure {
      CustomTabsLauncherActivity.LOGGER.logDebug(it, null)
    }
    finish()
  }

  companion object {
    private val LOGGER = TagLogTree(CustomTabsLauncherActivity::class.java.simpleName)
  }
}
