/*
 * Wraps the SharedPreferences that hold the rating prompt's event count and last prompt time.
 */
package app.rating

import android.content.SharedPreferences

class RatingPreferences(val preferences: SharedPreferences)
