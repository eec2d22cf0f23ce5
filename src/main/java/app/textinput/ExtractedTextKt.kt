/*
 * Converts a TextFieldValue into a platform ExtractedText that reports the whole text and its
 * selection.
 */
package app.textinput

import android.view.inputmethod.ExtractedText

fun TextFieldValue.toExtractedText(): ExtractedText {
  val outExtractedText = ExtractedText()
  val text = annotatedString.text
  outExtractedText.apply {
    this.text = text
    this.selectionStart = selection.start
    this.selectionEnd = selection.end
    // Example: "ab\nc" gives flags 0, while "abc" is flagged single line.
    this.flags = if ('\n' in text) 0 else ExtractedText.FLAG_SINGLE_LINE
    this.startOffset = 0
    this.partialEndOffset = text.length
    this.partialStartOffset = -1
  }
  return outExtractedText
}
