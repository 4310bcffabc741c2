/*
 * Shows cancel-subscription instructions to a logged-in user: it inflates its layout through the
 * injected inflater, sets up a toolbar with an up arrow, and renders an HTML string with tappable
 * links. The up arrow is routed to the back dispatcher.
 */
package com.lorretor.c4w.management

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import com.lorretor.app.editor.ActivityInflater
import app.core.subscription.databinding.ActivityCancelSubscriptionBinding
import com.lorretor.c4w.R
import com.lorretor.common.feature.base.LoggedInActivity
import javax.inject.Inject

class CancelSubscriptionActivity : LoggedInActivity() {

  @Inject
  lateinit var activityInflater: ActivityInflater

  private lateinit var binding: ActivityCancelSubscriptionBinding

  override fun onCreateLoggedIn(savedInstanceState: Bundle?) {
    super.onCreateLoggedIn(savedInstanceState)
    val root = activityInflater.inflate(this, R.layout.activity_cancel_subscription)
    // binding is lateinit, so nothing may read it before this assignment.
    binding = ActivityCancelSubscriptionBinding.bind(root)

    setUpToolbar(binding.toolbar)
    supportActionBar?.apply {
      setDisplayShowTitleEnabled(true)
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(R.drawable.ic_arrow_left_dark)
    }

    binding.detail.apply {
      val detailRaw = getString(R.string.cancel_subscription_detail)
      text = androidx.core.text.HtmlCompat.fromHtml(detailRaw, 63)
      // Without this movement method, links in the parsed HTML would display but not respond to
      // taps.
      movementMethod = LinkMovementMethod.getInstance()
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean =
      when (item.itemId) {
        android.R.id.home -> {
          // Returning true after dispatching back marks the up press as handled.
          onBackPressedDispatcher.onBackPressed()
          true
        }
        else              -> super.onOptionsItemSelected(item)
        
      }
}
