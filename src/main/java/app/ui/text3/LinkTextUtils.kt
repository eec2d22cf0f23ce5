/*
 * Helpers for TextViews. The first wraps the given link texts in clickable LinkSpan spans over the
 * view's current text. The second renders an HTML string, choosing the parser by API level.
 */
package app.ui.text3

import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.html.HtmlParser

fun AppCompatTextView.setClickableLinks(vararg links: LinkSpec) {
    val spannableString = SpannableString(text)

    // Starting at -1 makes the first search begin at index 0.
    var positionIndex = -1
    for (link in links) {
        val clickableSpan = LinkSpan(link, this)
        val textToLinkify = link.text
        // Each search starts after the previous match, so repeated link texts are linked in order
        val startingIndex = text.toString().indexOf(textToLinkify, positionIndex + 1)
        // A link text not found after the previous match is skipped, and positionIndex stays where
        // it was.
        if (startingIndex < 0) continue
        positionIndex = startingIndex

        spannableString.setSpan(
            clickableSpan,
            startingIndex,
            startingIndex + textToLinkify.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // LinkMovementMethod lets the clickable spans react to taps.
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannableString, TextView.BufferType.SPANNABLE)
}

fun TextView.setHtmlText(htmlText: String) {
    val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        HtmlParser.parse(htmlText)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(htmlText)
    }
    setText(result)
}
