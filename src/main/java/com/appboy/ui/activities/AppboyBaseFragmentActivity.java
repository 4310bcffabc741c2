package com.appboy.ui.activities;

import androidx.fragment.app.FragmentActivity;

import com.braze.Braze;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

/**
 * Base activity that registers the in-app message manager while resumed and
 * keeps a Braze session open while started.
 */
public class AppboyBaseFragmentActivity extends FragmentActivity {
  // The old Appboy SDK's manager fields are not public in Braze 41.1.1 on the class path; its
  // BrazeInAppMessageManager does the same unregister/register steps (carry-over message, view
  // wrapper, in-app message event subscription) in these two calls.
  @Override
  public void onPause() {
    super.onPause();
    BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    BrazeInAppMessageManager.getInstance().registerInAppMessageManager(this);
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
