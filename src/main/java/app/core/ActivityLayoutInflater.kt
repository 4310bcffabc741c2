/*
 * Inflates a layout with no parent, installs it as the activity's content view, and returns it.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity

fun inflateLayout(activity: AppCompatActivity, layoutResId: Int): View {
  val layoutView = LayoutInflater.from(activity).inflate(layoutResId, null)
  activity.setContentView(layoutView)
  return layoutView
}
