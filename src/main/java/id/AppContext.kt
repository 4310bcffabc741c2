/*
 * Holds an Android Context so it can be passed around as its own type.
 */
package id

import android.content.Context

class AppContext(val context: Context)
