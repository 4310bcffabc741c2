package textutil

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Parses the string as HTML (legacy mode), for text views that show formatted text and links. */
fun String.asHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
