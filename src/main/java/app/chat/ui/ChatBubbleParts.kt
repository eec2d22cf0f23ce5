package app.chat.ui

/**
 * One row of a transaction list: a picture at the start, a label (title and description) in the
 * middle and an amount at the end. A null slot is left empty; onClick null makes the row inert.
 */
data class ChatBubbleParts(
    val startContent: ChatItem? = null,
    val middleContent: LabelState? = null,
    val endContent: AmountUiState? = null,
    val isEnabled: Boolean = true,
    val onClick: (() -> Unit)? = null,
)
