/*
 * Holds a RatingPreferences instance as the read-only property pref.
 */
package app.prefs2

import app.rating.RatingPreferences

class PreferenceWrapper(val pref: RatingPreferences)
