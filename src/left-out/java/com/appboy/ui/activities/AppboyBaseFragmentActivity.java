package com.appboy.ui.activities;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.appboy.events.InAppMessageEvent;
import com.appboy.models.IInAppMessage;
import com.appboy.support.AppboyLogger;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.appboy.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.appboy.ui.inappmessage.IInAppMessageViewWrapper;
import com.appboy.ui.inappmessage.listeners.AppboyInAppMessageViewLifecycleListener;
import com.appboy.ui.inappmessage.listeners.IInAppMessageViewLifecycleListener;
import com.appboy.ui.inappmessage.views.AppboyInAppMessageHtmlBaseView;
import com.appboy.ui.support.ViewUtils;
import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;

import app.messaging.inappmessage.subscriber.InAppMessageEventSubscriber;

/**
 * Base activity that registers the in-app message manager while resumed and
 * keeps a Braze session open while started.
 */
public class AppboyBaseFragmentActivity extends FragmentActivity {
  @Override
  public void onPause() {
    super.onPause();
    AppboyInAppMessageManager inAppMessageManager = AppboyInAppMessageManager.getInstance();
    String tag = AppboyInAppMessageManager.TAG;
    AppboyLogger.v(tag, "Unregistering InAppMessageManager from activity: " + getLocalClassName());
    IInAppMessageViewWrapper inAppMessageViewWrapper = inAppMessageManager.mInAppMessageViewWrapper;
    if (inAppMessageViewWrapper != null) {
      // Both the wrapper and the lifecycle listener are cast to their default implementations; any
      // other implementation installed on the manager fails here with a ClassCastException.
      View inAppMessageView = ((DefaultInAppMessageViewWrapper) inAppMessageViewWrapper).mInAppMessageView;
      if (inAppMessageView instanceof AppboyInAppMessageHtmlBaseView) {
        // The listener is cleared before the view is detached so a page load finishing later does
        // not call back for a view no longer shown.
        AppboyLogger.d(tag, "In-app message view includes HTML. Removing the page finished listener.");
        ((AppboyInAppMessageHtmlBaseView) inAppMessageView).setHtmlPageFinishedListener(null);
      }
      ViewUtils.removeViewFromParent(inAppMessageView);
      DefaultInAppMessageViewWrapper defaultViewWrapper = (DefaultInAppMessageViewWrapper) inAppMessageManager.mInAppMessageViewWrapper;
      if (defaultViewWrapper.mIsAnimatingClose) {
        // A message that was closing is reported as closed instead of being carried over.
        IInAppMessageViewLifecycleListener lifecycleListener = inAppMessageManager.mInAppMessageViewLifecycleListener;
        IInAppMessage inAppMessage = defaultViewWrapper.mInAppMessage;
        ((AppboyInAppMessageViewLifecycleListener) lifecycleListener).afterClosed(inAppMessage);
        inAppMessageManager.mCarryoverInAppMessage = null;
      } else {
        // Keep the message so it is shown again when an activity is resumed.
        inAppMessageManager.mCarryoverInAppMessage = defaultViewWrapper.mInAppMessage;
      }
      inAppMessageManager.mInAppMessageViewWrapper = null;
    } else {
      inAppMessageManager.mCarryoverInAppMessage = null;
    }
    inAppMessageManager.mActivity = null;
    // Clearing the flag last lets the next resumed activity display a message; until then the
    // manager has no activity.
    inAppMessageManager.mDisplayingInAppMessage.set(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    AppboyInAppMessageManager inAppMessageManager = AppboyInAppMessageManager.getInstance();
    String tag = AppboyInAppMessageManager.TAG;
    AppboyLogger.v(tag, "Registering InAppMessageManager with activity: " + getLocalClassName());
    inAppMessageManager.mActivity = this;
    // The application context is kept from the first resume only; the configuration provider below
    // is built from it, so it must be set first.
    if (inAppMessageManager.mApplicationContext == null) {
      inAppMessageManager.mApplicationContext = getApplicationContext();
    }
    if (inAppMessageManager.mConfigurationProvider == null) {
      inAppMessageManager.mConfigurationProvider = new BrazeConfigurationProvider(inAppMessageManager.mApplicationContext);
    }
    // A carried-over message takes precedence; a pending unregistered message then waits for a
    // later resume.
    if (inAppMessageManager.mCarryoverInAppMessage != null) {
      AppboyLogger.d(tag, "Requesting display of carryover in-app message.");
      // It was already on screen before the pause, so it returns without an entry animation.
      inAppMessageManager.mCarryoverInAppMessage.setAnimateIn(false);
      inAppMessageManager.displayInAppMessage(inAppMessageManager.mCarryoverInAppMessage, true);
      inAppMessageManager.mCarryoverInAppMessage = null;
    } else if (inAppMessageManager.mUnregisteredInAppMessage != null) {
      AppboyLogger.d(tag, "Adding previously unregistered in-app message.");
      inAppMessageManager.addInAppMessage(inAppMessageManager.mUnregisteredInAppMessage);
      inAppMessageManager.mUnregisteredInAppMessage = null;
    }
    Context applicationContext = inAppMessageManager.mApplicationContext;
    // Removing the previous subscriber first keeps exactly one subscription across repeated
    // resumes.
    if (inAppMessageManager.mInAppMessageEventSubscriber != null) {
      AppboyLogger.d(tag, "Removing existing in-app message event subscriber before subscribing new one.");
      Braze.getInstance(applicationContext)
          .removeSingleSubscription(inAppMessageManager.mInAppMessageEventSubscriber, InAppMessageEvent.class);
    }
    AppboyLogger.d(tag, "Subscribing in-app message event subscriber");
    inAppMessageManager.mInAppMessageEventSubscriber = new InAppMessageEventSubscriber(inAppMessageManager);
    Braze.getInstance(applicationContext).subscribeToNewInAppMessages(inAppMessageManager.mInAppMessageEventSubscriber);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Paired with closeSession in onStop, so a session stays open between start and stop.
    Braze.getInstance(this).openSession(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    Braze.getInstance(this).closeSession(this);
  }
}
