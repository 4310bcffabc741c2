/*
 * Holds a ProfileSessionTracker reference and declares no behavior of its own.
 */
package profile2

import profile.ProfileSessionTracker

class AdvertisingIdRefresher(
    val profileService: ProfileSessionTracker
) {}
