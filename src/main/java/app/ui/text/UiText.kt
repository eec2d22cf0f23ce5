/*
 * Models displayable text as a sealed hierarchy resolved against a Context only when shown: string
 * resources with format arguments, count-selected plural resources, literal strings and an empty
 * value. Every public accessor goes through resolveSpanned, which builds the raw string, parses it
 * as HTML unless isHtml says otherwise, and turns any exception into a logged, empty result.
 * Format arguments are resolved lazily and may be theme colors, context callbacks or nested
 * UiText.
 */
package app.ui.text

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import app.extensions.colorToText
import app.extensions.fromHtml
import eu.ralnovik.android.R
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import timber.log.Timber
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextDecoration

sealed class UiText {
    /**
     * True for every variant except DynamicString, which overrides isHtml with its own flag, so
     * resource and plural text always goes through HTML parsing.
     */
    protected open val htmlByDefault = true

    open fun isHtml(): Boolean {
        return htmlByDefault
    }

    data class ResourceText(
        @StringRes val resId: Int,
        val args: List<TextArg> = emptyList()
    ) : UiText() {
        /**
         * Each argument resolves to a CharSequence that is spread into getString; since that
         * formats with String.format, a Spanned argument contributes only its text, not its spans.
         */
        sealed class TextArg {
            data class ResourceString(
                @StringRes val resId: Int = R.string.transaction_faq_list_transaction_jump
            ) : TextArg()

            data class ColorHex(val colorRes: Int = 0) : TextArg()

            data class AttrColorArg(@AttrRes val attrColorRes: Int) : TextArg()

            data class DynamicStringArg(val value: String) : TextArg()

            data class ContextArg(val callback: Context.() -> String) : TextArg()

            data class UiTextArg(val uiText: UiText) : TextArg()

            fun resolveSpanned(context: Context): CharSequence {
                return when (this) {
                    is ResourceString -> context.getString(resId)
                    is DynamicStringArg -> value
                    is AttrColorArg -> {
                        // With resolveRefs true the attribute is followed to its color resource,
                        // whose id is then handed to colorToText.
                        val value = TypedValue()
                        context.theme.resolveAttribute(this.attrColorRes, value, true)
                        colorToText(resId = value.resourceId, context = context)
                    }

                    is ColorHex -> colorToText(resId = colorRes, context = context)
                    is UiTextArg -> uiText.getSpanned(context)
                    is ContextArg -> callback(context)
                }
            }
        }
    }

    /**
     * zeroResId defaults to pluralResId, so a count of 0 uses the plural form unless a separate
     * zero string is given.
     */
    data class PluralsText(
        @StringRes val singleResId: Int,
        @StringRes val pluralResId: Int,
        val count: Int,
        val args: List<ResourceText.TextArg> = emptyList(),
        @StringRes val zeroResId: Int = pluralResId
    ) : UiText()

    data class DynamicString(val value: String, val htmlFormat: Boolean) : UiText() {
        override fun isHtml(): Boolean {
            return htmlFormat
        }
    }

    data object Empty : UiText()

    /**
     * Shared by every public accessor; any exception, such as a missing resource or a format
     * mismatch, is logged and yields an empty Spanned.
     */
    internal fun resolveSpanned(context: Context): Spanned {
        return try {
            val resolvedText = when (this) {
                is ResourceText -> {
                    val values = args.map { it.resolveSpanned(context) }.toTypedArray()
                    context.getString(resId, *values)
                }

                is PluralsText -> {
                    // count only picks the resource and is not added as a format argument; e.g.
                    // count 1 uses singleResId, count 3 or -1 uses pluralResId.
                    val resID = when (count) {
                        0 -> zeroResId
                        1 -> singleResId
                        else -> pluralResId
                    }
                    val values = args.map { it.resolveSpanned(context) }.toTypedArray()
                    context.getString(resID, *values)
                }

                is DynamicString -> this.value
                is Empty -> ""
            }
            // Plain results are wrapped in SpannedString so both branches return a Spanned without
            // markup parsing.
            if (isHtml()) String.fromHtml(resolvedText) else SpannedString(resolvedText)
        } catch (e: Exception) {
            Timber.e(e)
            SpannedString("")
        }
    }

    /**
     * Converts platform spans into AnnotatedString styles, keeping the same start and end offsets. Any
     * span type not matched below is dropped.
     */
    fun toAnnotatedString(context: Context): AnnotatedString {
        val spanned = resolveSpanned(context)

        return AnnotatedString.Builder().apply {
            // The plain text is appended before any style, so span offsets from the Spanned apply
            // unchanged to the builder.
            append(spanned.toString())
            // Querying with Any returns every attached span, which the when below filters by type.
            spanned.getSpans(0, spanned.length, Any::class.java)
                .forEach { span ->
                    val start = spanned.getSpanStart(span)
                    val end = spanned.getSpanEnd(span)

                    when (span) {
                        is StyleSpan -> {
                            // Other style values, such as NORMAL, add no style.
                            when (span.style) {
                                Typeface.BOLD -> addStyle(
                                    SpanStyle(fontWeight = FontWeight.Bold), start, end
                                )

                                Typeface.ITALIC -> addStyle(
                                    SpanStyle(fontStyle = FontStyle.Italic),
                                    start,
                                    end
                                )

                                Typeface.BOLD_ITALIC -> addStyle(
                                    SpanStyle(
                                        fontWeight = FontWeight.Bold,
                                        fontStyle = FontStyle.Italic
                                    ),
                                    start,
                                    end
                                )
                            }
                        }

                        is UnderlineSpan -> {
                            addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                        }

                        is ForegroundColorSpan -> {
                            // The span's packed ARGB int becomes a Compose Color of the same
                            // value.
                            addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
                        }
                    }
                }
        }.toAnnotatedString()
    }

    fun getSpanned(context: Context): Spanned {
        return resolveSpanned(context)
    }

    /**
     * toString drops all spans, leaving only the resolved characters; asString and toPlainText
     * below return the same result.
     */
    fun getPlainText(context: Context): String {
        return resolveSpanned(context).toString()
    }

    fun asString(context: Context): String = getPlainText(context)
    fun toPlainText(context: Context): String = getPlainText(context)
}
