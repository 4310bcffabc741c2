package ui

import android.app.Activity
import androidx.core.view.WindowInsetsControllerCompat

/** Draws the status bar's icons dark ([dark] true, for light content behind them) or light. */
fun Activity.setDarkStatusBarContent(dark: Boolean) {
  WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = dark
}
