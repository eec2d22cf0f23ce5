package app.textinput

/**
 * Specifies the kind of capitalization desired in this input.
 *
 * @param value The uncapitalized underlying representation.
 */
@JvmInline
value class KeyboardCapitalization internal constructor(@Suppress("unused") private val value: Int) {
  /**
   * None is 0 and Unspecified is -1. All five values differ, so toString can map each back by
   * equality.
   */
  companion object {
    /**
     * Indicates that the keyboard should default to capitalizing all characters.
     */
    val Characters = KeyboardCapitalization(1)

    /** Indicates that the keyboard should default to capitalizing the first letter of each word. */
    val Words = KeyboardCapitalization(2)

    /** Indicates that the keyboard should default to capitalizing the first letter of a sentence. */
    val Sentences = KeyboardCapitalization(3)

    /**
     * Indicates that the keyboard should default to not automatically capitalizing any
     * characters.
     */
    val None = KeyboardCapitalization(0)

    /**
     * Indicates whether the keyboard's capitalization of this input should be determined by input
     * method editor defaults.
     */
    val Unspecified = KeyboardCapitalization(-1)
  }

  override fun toString(): String {
    // Any other wrapped int can only be created inside this module, through the internal
    // constructor, and it prints as "Invalid".
    return when (this) {
      Unspecified -> "Unspecified"
      None -> "None"
      Characters -> "Characters"
      Words -> "Words"
      Sentences -> "Sentences"
      else -> "Invalid"
    }
  }
}
