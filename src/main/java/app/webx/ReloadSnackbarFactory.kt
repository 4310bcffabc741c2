package app.webx

import app.snackbar.Snackbar2
import com.google.android.material.snackbar.Snackbar

/**
 * Makes the snackbar a WebX screen offers when its page takes too long to load (a reload action). Written from its
 * callers (the home screen shows it when its page stops loading); the class has no other member in the tree.
 */
class ReloadSnackbarFactory {
  /** A snackbar that stays until dismissed, whose reload button runs [onReload]. */
  fun createReloadSnackbar(onReload: () -> Unit): Snackbar2 =
    Snackbar2.ShowEvent("The page is taking too long to load.", Snackbar.LENGTH_INDEFINITE, false,
      Snackbar2.SnackbarAction("Reload", onReload))
}
