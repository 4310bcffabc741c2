package snackbar

import app.snackbar.Snackbar2

/**
 * The snackbars the web screens show on their own (the invoice and checkout screens). Written from its callers: they
 * name only [LoadFailed], shown when the page fails to load.
 */
object Snackbar {
  val LoadFailed: Snackbar2 =
    Snackbar2.ShowEvent("The page could not be loaded.", com.google.android.material.snackbar.Snackbar.LENGTH_LONG)
}
