package app.webx

/**
 * Makes the snackbar a WebX screen offers when its page takes too long to load (a reload action). The sign-in view
 * model takes it; the screens that show it (home) are not built yet, so it has no members here.
 */
class ReloadSnackbarFactory
