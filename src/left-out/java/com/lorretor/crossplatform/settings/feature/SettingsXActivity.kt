/*
 * Hosts the web settings fragment inside a layout built by the injected inflater, and hands it the
 * SettingsXArguments that newIntent stores under "argument_key". The fragment is added under
 * fragmentTag. onBackPressed uses that tag to find the fragment and gives it the first chance to
 * handle back.
 */
package com.lorretor.crossplatform.settings.feature

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import app.core.analytics.screens.Screen
import app.core.base.ui.back.BackPressHandler
import com.lorretor.app.editor.ActivityInflater
import com.lorretor.common.feature.base.BaseActivity
import javax.inject.Inject

class SettingsXActivity : BaseActivity() {

    @Inject
    lateinit var activityInflater: ActivityInflater

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        val root = activityInflater.inflate(this, R.layout.settings_x_activity) as FrameLayout
        // Runs only on first creation; after recreation the fragment manager restores the tagged
        // fragment itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val arguments = intent.getParcelableExtra<SettingsXArguments>("argument_key")
            // With no arguments extra, no fragment is added and the container stays empty.
            if (arguments != null) {
                supportFragmentManager.beginTransaction().apply {
                    val fragment = SettingsXFragment().apply {
                        this.arguments = Bundle().apply {
                            putParcelable("argument_key", arguments)
                        }
                    }
                    // The tag is what onBackPressed looks up, so the fragment must be added under
                    // it.
                    add(R.id.container, fragment, fragmentTag)
                    commit()
                }
            }
        }
    }

    override fun onBackPressed() {
        val handler = supportFragmentManager.findFragmentByTag(fragmentTag) as? BackPressHandler
        // Falls back to default back handling when no tagged BackPressHandler exists or when it
        // returns false.
        if (handler == null || !handler.handleOnBackPressed()) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {
        val fragmentTag = Screen.WEB_SETTINGS.name
        fun newIntent(
            context: Context,
            settingsXArguments: SettingsXArguments,
            flags: Int?
        ): Intent {
            val intent = Intent(context, SettingsXActivity::class.java).apply {
                putExtra("argument_key", settingsXArguments)
            }
            // A null flags argument keeps the intent's default flags; otherwise setFlags replaces
            // all flags rather than adding to them.
            flags?.let { intent.setFlags(it) }
            return intent
        }
    }
}
