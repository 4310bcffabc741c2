package app.snackbar

import android.content.Context

/**
 * Keeps one Context, read by NotificationRationaleSource when opening settings.
 */
class ContextHolder(
    val context: Context,
)
