package app.textinput

/** This class configures how the platform is requested to show the software keyboard. */
@JvmInline
value class KeyboardType internal constructor(private val value: Int) {
  /**
   * Unspecified is 0 here. In KeyboardCapitalization, 0 means None and -1 means Unspecified.
   */
  companion object {
    /** Indicates that the keyboard type should be unspecified. */
    val Unspecified = KeyboardType(0)

    /** Plain text keyboard. */
    val Text = KeyboardType(1)

    /** ASCII keyboard. */
    val Ascii = KeyboardType(2)

    /** Numeric keyboard. */
    val Number = KeyboardType(3)

    /** Optimized for telephone number entry. */
    val Phone = KeyboardType(4)

    /** Optimized for URI entry. */
    val Uri = KeyboardType(5)

    /** Optimized for email address entry. */
    val Email = KeyboardType(6)

    /** Optimized for password entry. */
    val Password = KeyboardType(7)

    /** Optimized for password entry with digits. */
    val NumberPassword = KeyboardType(8)

    /** Optimized for decimal number entry. */
    val Decimal = KeyboardType(9)
  }

  override fun toString(): String {
    // Values outside 0..9 can only be built within this module, and they fall through to
    // "Invalid".
    return when (this) {
      Unspecified -> "Unspecified"
      Text -> "Text"
      Ascii -> "Ascii"
      Number -> "Number"
      Phone -> "Phone"
      Uri -> "Uri"
      Email -> "Email"
      Password -> "Password"
      NumberPassword -> "NumberPassword"
      Decimal -> "Decimal"
      else -> "Invalid"
    }
  }
}
