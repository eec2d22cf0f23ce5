package app.extensions

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.SpannedString
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.text.Normalizer
import java.util.regex.Pattern

/**
 * returns a UTF-8 string decoded from base64
 */
fun String.decodeBase64() = Base64.decode(this, Base64.NO_PADDING).toString(StandardCharsets.UTF_8)

/**
 * a wrapper for a String.fromHtml
 */
fun String.Companion.fromResourceHtml(context: Context, id: Int): Spanned {
    // Missing resource ids throw Resources.NotFoundException.
    return fromHtml(context.getString(id))
}

/** [fromResourceHtml] under the name the card list uses. */
fun String.Companion.fromHtmlResource(context: Context, id: Int): Spanned = fromResourceHtml(context, id)

/**
 * Returns a Spanned from html source keeping formatting, null safe
 */
fun String.Companion.fromHtml(source: String?): Spanned {

    // if string is null
    if (source == null) return SpannedString("")

    // API 24 and up go through HtmlParser; older devices fall back to the deprecated
    // single-argument Html.fromHtml.
    return if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
            else @Suppress("DEPRECATION") Html.fromHtml(source)
}

/**
 * Takes the first letter of the first two space-separated words; "Anna Maria Lee" gives "AM", and
 * a leading space gives only the second word's letter.
 */
fun String.initials(): String {
    val (first_name, last_name) = split(" ").let { it.getOrNull(0) to it.getOrNull(1) }

    return StringBuilder(2).also {
        if (!first_name.isNullOrEmpty()) it.append(first_name[0])
        if (!last_name.isNullOrEmpty()) it.append(last_name[0])
    }.toString()
}

/**
 * Returns true if the string is non-empty and contains a case-insensitive match of the regex
 */
fun String?.matchesRegex(regex: String): Boolean {
    // Null or empty input is false without compiling the pattern; find() accepts a match anywhere
    // in the string.
    return this?.length?.let { it > 0 } == true &&
            Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
                    .matcher(this)
                    .find()
}

/**
 * Removing accents from string
 */
fun String.stripAccents(): String = Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")

/** Colours the first occurrence of [part] in this text with [color]; text without it stays as it is. */
fun android.text.SpannableString.applyColorSpan(color: Int, part: String) {
    val start = indexOf(part)
    if (start >= 0) setSpan(android.text.style.ForegroundColorSpan(color), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
