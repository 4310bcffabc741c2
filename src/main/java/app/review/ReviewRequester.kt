/*
 * Requests a review flow over the given activity.
 */
package app.review

import android.app.Activity

interface ReviewRequester {
  fun request(activity: Activity)
}
