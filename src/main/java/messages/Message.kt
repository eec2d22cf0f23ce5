package messages

/** A message shown to the user over a screen. */
sealed class Message {

    /** What the message says. */
    sealed class Content : Message() {
        data class Text(val text: String) : Content()
    }
}
