/*
 * Adapts the Branch SDK to BranchLinkManager by working on the SDK's static fields directly.
 * start() has to run before the other methods. It creates the instance held in c_2.v when none
 * exists, finds the key, registers activity lifecycle callbacks and may start a preinstall thread.
 * It then turns tracking off and subscribes to user info and analytics checkout. The other methods
 * get that instance from c_2.j().
 */
package com.lorretor.deeplink.branch

import analytics.Analytics
import analytics.UserInfoProvider
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.TextUtils
import branchlink.BranchLinkManager
import branchlink.CreateShareLinkOnSubscribe
import branchlink.ShareLinkConfig
import eo.b_2
import io.branch.referral.c_2
import io.branch.referral.f_2
import io.branch.referral.h0_2
import io.branch.referral.h_2
import io.branch.referral.n_2
import io.branch.referral.y_2
import rn.t_2
import scheduling.Schedulers
import rxutil.toObservable
import so.q_2
import wn.a_2

class BranchIoManager(
  private val userInfoProvider: UserInfoProvider,
  private val analytics: Analytics,
  private val application: Application,
  private val debugMode: Boolean,
  private val schedulers: Schedulers
) : BranchLinkManager {

  /**
   * Wraps an SDK error object and uses its field a as the exception message.
   */
  class BranchRuntimeException(error: f_2) : RuntimeException(error.a)

  /**
   * The Rx subscriptions at the end of start() are made for their side effects, and their handles
   * are dropped.
   */
  @SuppressLint("CheckResult")
  override fun start() {
    if (debugMode) {
      y_2.b("!SDK-VERSION-STRING!:io.branch.sdk.android:library:5.0.4")
      y_2.h = true
    }
    val app = application
    c_2.w = true
    val testModeDisabled = !n_2.a(app)
    /**
     * Setup runs only while no instance exists; on later calls only the steps after this block
     * run.
     */
    if (c_2.v == null) {
      // Creates the Branch instance and loads its key from the manifest meta-data or the string resources.
      c_2.v = c_2(app.applicationContext)
      val testMode = n_2.a(app)
      n_2.a = if (testModeDisabled) false else testMode
      var branchKey: String? = null
      if (TextUtils.isEmpty(null)) {
        // The key name follows the test flag. When the test entry is missing from metadata, the
        // metadata lookup falls back to the plain key name.
        val keyName = if (n_2.a) "io.branch.sdk.BranchKey.test" else "io.branch.sdk.BranchKey"
        branchKey = try {
          val applicationInfo = app.packageManager.getApplicationInfo(app.packageName, 128)
          val metaData = applicationInfo.metaData
          if (metaData == null) {
            null
          } else {
            var key = metaData.getString(keyName)
            try {
              if (key == null && n_2.a) {
                key = applicationInfo.metaData.getString("io.branch.sdk.BranchKey")
              }
            } catch (e: Exception) {
            }
            key
          }
        } catch (e: Exception) {
          null
        }
        // If metadata gives nothing, including when reading it throws, the same name is looked up
        // as a string resource, and a missing resource is ignored.
        if (TextUtils.isEmpty(branchKey)) {
          try {
            val resources = app.resources
            branchKey = resources.getString(resources.getIdentifier(keyName, "string", app.packageName))
          } catch (e: Exception) {
          }
        }
      }
      // With no key found, bnc_no_value is passed to F instead; a true result clears the
      // instance's i collection and calls f.a().
      val keyChanged = if (TextUtils.isEmpty(branchKey)) {
        y_2.a("Warning: Please enter your branch_key in your project's Manifest file!")
        c_2.v.b.F("bnc_no_value")
      } else {
        c_2.v.b.F(branchKey)
      }
      if (keyChanged) {
        c_2.v.i.clear()
        c_2.v.f.a()
      }
      c_2.v.d = app.applicationContext
      c_2.w = true
      val branch = c_2.v
      // If the lifecycle callback APIs are missing at runtime, both flags are cleared and a
      // message is logged instead of the app crashing.
      try {
        branch.r = io.branch.referral.d_2()
        app.unregisterActivityLifecycleCallbacks(branch.r)
        app.registerActivityLifecycleCallbacks(branch.r)
        c_2.x = true
      } catch (e: NoSuchMethodError) {
        c_2.x = false
        c_2.w = false
        y_2.a("BranchApp class can be used only with API level 14 or above. Please make sure your minimum API level supported is 14. If you wish to use API level below 14 consider calling getInstance(Context) instead.")
      } catch (e: NoClassDefFoundError) {
        c_2.x = false
        c_2.w = false
        y_2.a("BranchApp class can be used only with API level 14 or above. Please make sure your minimum API level supported is 14. If you wish to use API level below 14 consider calling getInstance(Context) instead.")
      }
    }
    val instance = c_2.v
    if (instance != null) {
      // Reads the preinstall apps path from the system properties, if set.
      var preinstallPath: String? = null
      try {
        preinstallPath = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
          .invoke(null, "io.branch.preinstall.apps.path") as String?
      } catch (e: Exception) {
      }
      // A failed or empty property lookup starts no thread; otherwise h_2 runs on a new thread.
      if (!TextUtils.isEmpty(preinstallPath)) {
        Thread(h_2(preinstallPath, instance, app)).start()
      }
    }
    /**
     * Tracking is turned off on every start, so setTrackingEnabled(true) must be called afterwards
     * to turn it on.
     */
    setTrackingEnabled(false)
    userInfoProvider.getUserInfo().toObservable().A({}, a_2.e, a_2.c, a_2.d)
    analytics.analyticsCheckout().o(schedulers.io()).s({}, a_2.e, a_2.c)
  }

  override fun createShareLink(
    context: Context,
    canonicalId: String?,
    title: String?,
    imageUrl: String?,
    description: String?,
    campaign: String?,
    channel: String?
  ): t_2<String> {
    // Only the caller's arguments vary. description fills four slots, while the tag list, the two
    // feature strings and q_2.a are fixed.
    val tags = listOf("Sharing")
    val linkParameters = ShareLinkConfig(
      null,
      canonicalId,
      title,
      channel,
      "Links",
      "Share",
      campaign,
      null,
      q_2.a,
      tags,
      description,
      description,
      imageUrl,
      description,
      description
    )
    return b_2(CreateShareLinkOnSubscribe(context, this, linkParameters))
  }

  /**
   * Stores a disabled flag in the controller; when it already matches the requested state, nothing
   * is cleared, re-run or persisted.
   */
  override fun setTrackingEnabled(trackingEnabled: Boolean) {
    val branch = c_2.j()
    val trackingDisabled = !trackingEnabled
    val trackingController = branch.s
    val context = branch.d
    if (trackingController.a != trackingDisabled) {
      trackingController.a = trackingDisabled
      if (trackingDisabled) {
        // Clears the stored referral and session data.
        c_2.j().f.a()
        // Each listed preference is reset to the bnc_no_value placeholder, and the strong match
        // time is reset to 0.
        val prefs = y_2.r(context)
        prefs.K("bnc_session_id", "bnc_no_value")
        prefs.K("bnc_link_click_id", "bnc_no_value")
        prefs.K("bnc_link_click_identifier", "bnc_no_value")
        prefs.K("bnc_app_link", "bnc_no_value")
        prefs.K("bnc_install_referrer", "bnc_no_value")
        prefs.K("bnc_google_play_install_referrer_extras", "bnc_no_value")
        prefs.K("bnc_google_search_install_identifier", "bnc_no_value")
        prefs.K("bnc_external_intent_uri", "bnc_no_value")
        prefs.K("bnc_external_intent_extra", "bnc_no_value")
        prefs.K("bnc_session_params", "bnc_no_value")
        prefs.J("bnc_branch_strong_match_time", 0L)
      } else {
        val current = c_2.j()
        if (current != null) {
          current.v(current.i(null), true)
        }
      }
      y_2.r(context).E("bnc_tracking_state", trackingDisabled)
    }
  }

  /**
   * If request.g is set, nothing happens. If request.c fails, the request's callback, when
   * present, gets false and a Logout failed error with code -102. Otherwise the request is handed
   * to branch.m.
   */
  override fun logout() {
    val branch = c_2.j()
    val request = h0_2(branch.d, null)
    if (!request.g) {
      if (!request.c(branch.d)) {
        request.i?.a(false, f_2("Logout failed", -102))
      } else {
        branch.m(request)
      }
    }
  }
}
