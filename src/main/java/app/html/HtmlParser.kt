package app.html

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Parses the app's HTML strings (legacy mode: paragraphs and line breaks as the web shows them). */
object HtmlParser {
    fun parse(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
