/*
 * Holds the SharedPreferences that navigation choices are written to and read from.
 */
package app.external.navigation

import android.content.SharedPreferences

class ExternalNavigationPreferences(val preferences: SharedPreferences)
