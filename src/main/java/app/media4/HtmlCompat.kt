/*
 * Text helpers for zero-padded numbers and compact HTML parsing.
 */
package app.media4

import android.text.Html
import android.text.Spanned

/**
 * Example: 7 gives 0007.
 */
internal fun Int.padToFourDigits(): String =
    String.format("%04d", this)

internal fun fromHtmlCompact(html: String): Spanned =
    Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
