/*
 * Shows a design preview once the user is logged in. It inflates the layout and embeds a preview
 * view driven by the view model's design viewer. It then subscribes to the view model's event
 * streams, so that dialogs, alerts, exports, file opens and editor navigation run against this
 * activity. Every subscription is added to disposables. The launching intent, or a later one
 * delivered to the running activity, gives the design id and tracking location that start the
 * load.
 */
package com.lorretor.designviewer.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import app.core.analytics.events.BackPressType
import app.core.analytics.events.TrackingLocation
import app.core.common.feature.helper.SubscriptionHelper
import app.core.common.feature.router.ActivityRouter
import app.core.common.util.GoogleApiAvailabilityHelper
import app.core.designviewer.ui.databinding.ActivityDesignPreviewBinding
import app.core.designviewer.ui.preview.DesignPreviewViewModel
import app.core.document.model.DocumentRef
import app.core.log.Logger
import app.core.publish.menu.PublishMenuFactory
import com.lorretor.app.editor.ActivityInflater
import com.lorretor.common.feature.base.LoggedInActivity
import com.lorretor.common.ui.share.DesignSharedIntentReceiver
import com.lorretor.designviewer.ui.R
import com.lorretor.designviewer.ui.v2.DesignPreviewView

import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject

import lib.share.createDesignShareIntentReceiver

class DesignPreviewActivity : LoggedInActivity() {

  companion object {
    private val logger = Logger(DesignPreviewActivity::class.java.simpleName)
  }

  @Inject lateinit var viewModel: DesignPreviewViewModel
  @Inject lateinit var activityInflater: ActivityInflater
  @Inject lateinit var activityRouter: ActivityRouter
  @Inject lateinit var subscriptionHelper: SubscriptionHelper
  @Inject lateinit var publishMenuFactory: PublishMenuFactory
  @Inject lateinit var googleApiAvailabilityHelper: GoogleApiAvailabilityHelper
  /**
   * Not injected: it is built in onCreateLoggedIn and must exist before the export handler
   * subscription takes it.
   */
  lateinit var designSharedIntentReceiver: DesignSharedIntentReceiver
  private lateinit var databinding: ActivityDesignPreviewBinding

  override fun onCreateLoggedIn(savedInstanceState: Bundle?) {
    super.onCreateLoggedIn(savedInstanceState)

    // The cast requires the layout root to be a FrameLayout, or this throws ClassCastException.
    val rootView = activityInflater.inflate(this, R.layout.activity_design_preview) as FrameLayout
    databinding = ActivityDesignPreviewBinding.bind(rootView)

    // Designs shared through this receiver are passed on to viewModel.onDesignShared.
    designSharedIntentReceiver = createDesignShareIntentReceiver(this, viewModel::onDesignShared)

    // The view's close callback finishes directly and does not go through closeSubject.
    val content = DesignPreviewView(viewModel.designViewer, databinding.container) { finish() }
    databinding.container.addView(content)

    disposables += publishMenuFactory.attach(
        viewModel.previewDelegate.publishMenuDocument(),
        this,
        databinding.container
    )

    // The first success finishes the activity, and the back press handler also signals this same
    // subject.
    disposables += viewModel.closeSubject
        .subscribeBy(onSuccess = { finish() })

    // Events whose value is null show nothing.
    disposables += viewModel.dialogs()
        .subscribe { it.value?.show(this) }

    disposables += viewModel.makePlayServicesAvailable()
        .subscribe { googleApiAvailabilityHelper.makeGooglePlayServicesAvailable(this) }

    disposables += viewModel.activityConsumers()
        .subscribe { it(this) }

    // Inside with, this means subscriptionHelper, so the activity must be named as
    // this@DesignPreviewActivity.
    with(subscriptionHelper) {
      disposables += viewModel.alerts()
          .subscribe(alertHandler(databinding.container))

      disposables += viewModel.openFiles()
          .subscribe(openFileHandler(this@DesignPreviewActivity, logger::e))

      disposables += viewModel.snackbarEvents()
          .subscribe(snackbarHandler(databinding.container))

      disposables += viewModel.exports()
          .subscribe(exportHandler(this@DesignPreviewActivity, designSharedIntentReceiver))
    }

    disposables += viewModel.editDesign()
        .subscribe { (documentInfo, designOrigin) ->
          activityRouter.showEditDocumentCrossplatform(this, documentInfo, designOrigin)
        }

    disposables += viewModel.editorXDesign()
        .subscribe { (documentContext, designOrigin) ->
          activityRouter.showEditorActivity(this, documentContext, designOrigin)
        }

    // The load runs last, so every subscription is already in place when the view model starts
    // emitting.
    handleIntent(intent)
  }

  fun handleIntent(intent: Intent) {
    val designId = intent.extras?.getString("DESIGN_PREVIEW_DOCUMENT_ID")
    val trackingId = intent.extras?.getString("DESIGN_PREVIEW_TRACKING")
    val extension = intent.extras?.getString("DESIGN_PREVIEW_EXTENSION")

    // If the id or tracking extra is missing, nothing loads. The extension may be null.
    if (designId == null || trackingId == null) {
      return
    }

    // valueOf throws IllegalArgumentException if the tracking string matches no TrackingLocation
    // name.
    viewModel.designViewer.loadDesign(
        DocumentRef(designId, null, null, null, 0),
        extension,
        TrackingLocation.valueOf(trackingId)
    )
  }

  // Closes the preview unless the viewer itself consumes the back press.
  override fun onBackPressed() {
    // onBackPressed is only asked when the handler is active, and returning false still closes.
    // super.onBackPressed is never called.
    if (!viewModel.previewDelegate.isBackHandlerActive() ||
        !viewModel.previewDelegate.onBackPressed(BackPressType.HARDWARE_BACK)) {
      viewModel.closeSubject.onSuccess(Unit)
    }
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    // A null intent is ignored.
    intent?.run(::handleIntent)
  }
}
