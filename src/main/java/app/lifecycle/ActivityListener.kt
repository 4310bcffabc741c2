/*
 * Callback that receives an activity from onActivityCreated.
 */
package app.lifecycle

import android.app.Activity

interface ActivityListener {
  fun onActivityCreated(activity: Activity)
}
