/*
 * A title is one of three kinds: empty, collapsing with text, or plain text.
 */
package app.ui.sections

import app.ui.text.UiText

/**
 * None of the subclasses passes onClick, so it stays null for all of them.
 */
sealed class CollapsibleTitle(val onClick: (() -> Unit)? = null){
    object EmptyTitle : CollapsibleTitle()
    data class CollapsingTitle(val title : UiText) : CollapsibleTitle()
    data class Title(val title : UiText) : CollapsibleTitle()
}
