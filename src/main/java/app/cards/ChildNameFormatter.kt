package app.cards

import app.ui.text.UiText.ResourceText.TextArg
import app.ui.text.UiText.ResourceText.TextArg.DynamicStringArg

/**
 * Wraps one plain value (a first name, an amount, a code) as the single format argument of a
 * string resource.
 */
object ChildNameFormatter {

    fun format(value: String): List<TextArg> = listOf(DynamicStringArg(value))

    fun toArgs(value: String): List<TextArg> = format(value)

    fun toTextArgs(value: String): List<TextArg> = format(value)

    fun formatChildName(childName: String): List<TextArg> = format(childName)
}

fun String.formatChildName(): List<TextArg> = ChildNameFormatter.format(this)
