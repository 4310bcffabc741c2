/*
 * Declares a class that only keeps two private constructor dependencies, with no body.
 */
package profile

public class ProfileSessionTracker constructor(private val profileClient: app.profile.ProfileApi, private val
      appsFlyerTracker: analytics.appsflyer.AppsFlyerTracker)
