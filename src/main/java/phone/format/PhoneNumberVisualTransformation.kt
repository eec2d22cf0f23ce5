/*
 * Formats the digits typed into a field as a phone number and maps cursor offsets between the raw
 * digits and the formatted text. Each filter call resets the shared as-you-type formatter, replays
 * the whole input through formatWithCursor, and wraps the two offset lists it returns in an
 * OffsetMapping. formatWithCursor feeds digits one step behind its scan so it knows whether the
 * cursor reached a digit before feeding it. It then derives both lists from where digits land in
 * the formatted result.
 */
package phone.format

import android.telephony.PhoneNumberUtils
import android.text.Selection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

internal class PhoneNumberVisualTransformation : VisualTransformation {


    /**
     * Keeps the digits it was given across calls, which is why filter clears it before replaying
     * the text.
     */
    val formatter: AsYouTypeFormatter

    init {
        // numbers without a country code are formatted for the device's country
        formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(Locale.getDefault().country)
    }

    override fun filter(text: AnnotatedString): TransformedText {

        val selectionStart = Selection.getSelectionEnd(text)

        // Without this, digits from the previous call would be prepended to the new input.
        formatter.clear()

        val result = formatWithCursor(
            phoneNumberText = text.text,
            selectionIndex = selectionStart - 1
        )


        val originalToTransformed = result.originalToTransformed

        val transformedToOriginal = result.transformedToOriginal


        // Both lists always end with an appended end entry, so they are never empty and clamping
        // into their indices cannot fail; offsets past the end map to the last entry.
        val offsetTransformer: OffsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                val tmp = originalToTransformed[offset.coerceIn(originalToTransformed.indices)]
                return tmp
            }

            override fun transformedToOriginal(offset: Int): Int {
                val tmp = transformedToOriginal[offset.coerceIn(transformedToOriginal.indices)]
                return tmp
            }

        }

        return TransformedText(
            AnnotatedString(result.formatted ?: ""),
            offsetTransformer
        )


    }

    /**
     * formatted is null when the input held no non-separator character, and filter then shows an
     * empty string.
     */
    private data class Transformation(
        val formatted: String?,
        val originalToTransformed: List<Int>,
        val transformedToOriginal: List<Int>
    )


    // Feeds the digits to the formatter, remembering the position of the digit at the cursor,
    // then builds the offset maps between the digits and the formatted text.
    private fun formatWithCursor(
        phoneNumberText: String,
        selectionIndex: Int
    ): Transformation {


        val cursorOffset = ArrayList<Int>()

        val reverse = ArrayList<Int>()


        /**
         * The null character marks that no digit is waiting to be fed yet.
         */
        var lastNonSeparator = '\u0000'
        var formatted: String? = null

        /**
         * Count of separator characters met so far while walking the formatted text.
         */
        var countSeparators2 = 0


        var index = 0

        var shouldAdvance = false
        phoneNumberText.forEach { c ->


            val initialLength = index

            // A digit is fed only when the next one appears or after the loop, so shouldAdvance,
            // set for the character at the cursor, is already known when the digit at or just
            // before the cursor is fed.
            if (PhoneNumberUtils.isNonSeparator(c)) {
                if (lastNonSeparator != '\u0000') {
                    formatted = if (shouldAdvance) {
                        formatter.inputDigitAndRememberPosition(lastNonSeparator)
                    } else {
                        formatter.inputDigit(lastNonSeparator)
                    }
                    shouldAdvance = false
                }
                lastNonSeparator = c
            }

            if (selectionIndex == initialLength) {
                shouldAdvance = true
            }

            index++


        }
        /**
         * Flushes the last held digit, remembering its position if the cursor reached it.
         */
        if (lastNonSeparator != '\u0000') {
            formatted = if (shouldAdvance) {
                formatter.inputDigitAndRememberPosition(lastNonSeparator)
            } else {
                formatter.inputDigit(lastNonSeparator)
            }
        }

        /**
         * Entry i of cursorOffset is the formatted index of the i-th digit, and the raw offset is
         * later used directly as that i.
         */
        formatted?.let {
            it.forEachIndexed { index, c ->
                if (PhoneNumberUtils.isNonSeparator(c)) {
                    cursorOffset.add(index)
                    // Any character in the formatted text maps back to the count of digits seen
                    // before it. For "(55" the '(' maps to 0, the first '5' to 0 and the second
                    // to 1.
                    reverse.add(index - countSeparators2)
                } else {
                    reverse.add(index - countSeparators2)
                    countSeparators2++
                }
            }
        }

        /**
         * Adds an end entry just after the last formatted digit: for "(55" the list [1, 2] becomes
         * [1, 2, 3]; with no digits it is [0].
         */
        var max = cursorOffset.maxOrNull()
        cursorOffset.add(if (max != null) max + 1 else 0)

        max = reverse.maxOrNull()
        /**
         * The end of the formatted text maps to the digit count, so for "(55" reverse becomes [0,
         * 0, 1, 2].
         */
        reverse.add(cursorOffset.size - 1)

        return Transformation(
            formatted = formatted,
            originalToTransformed = cursorOffset,
            transformedToOriginal = reverse
        )


    }


}
