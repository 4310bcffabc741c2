/*
 * Opens the URL from the launching intent's "url" extra in a custom tab, logs rather than throws a
 * parse failure, then closes itself.
 */
package com.lorretor.crossplatform.feature

import android.net.Uri
import android.os.Bundle
import com.lorretor.common.feature.base.BaseActivity
import customtabs.CustomTabs
import javax.inject.Inject
import logging.Logger

class CustomTabsLauncher : BaseActivity() {
    @Inject
    lateinit var customTabs: CustomTabs
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        runCatching { Uri.parse(intent.getStringExtra("url")) }
            .onSuccess { customTabs.launch(this, it) }
            .exceptionOrNull()?.let { LOGGER.error(it) }
        // Runs whether or not parsing succeeded.
        finish()
    }

    companion object {
        private val LOGGER = Logger("CustomTabsLauncher")
    }
}
