package app.chat.ui

/** The start slot of a transaction row. */
sealed class ChatItem {
    /** The picture of the merchant or the person, or the initial of [name] when there is none. */
    data class StoryBadge(val imageUrl: String?, val name: String?) : ChatItem()

    /** A skeleton circle while the row loads. */
    data object Loader : ChatItem()
}
