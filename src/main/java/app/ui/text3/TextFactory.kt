/*
 * Builders for UiText values. They make plain dynamic strings, or string-resource texts whose
 * String arguments are each wrapped as DynamicStringArg. resourceTextNoArgs passes an empty
 * argument list.
 */
package app.ui.text3

import androidx.annotation.StringRes
import app.ui.text.UiText

object TextFactory {
fun plainText(text: String) = UiText.DynamicString(text, true)

fun resourceTextWithArgs(@StringRes resourceId: Int, vararg stringArg: String) =
    UiText.ResourceText(resourceId, stringArg.map { UiText.ResourceText.TextArg.DynamicStringArg(it) })

fun resourceTextNoArgs(@StringRes resourceId: Int) = resourceText(resourceId, emptyList())

fun resourceText(@StringRes resourceId: Int, args: List<UiText.ResourceText.TextArg>) =
    UiText.ResourceText(resourceId, args)
}
