package ui

/** The string as it is, unstyled, for the legacy dialogs' texts. */
fun String.toPlainText(): CharSequence = this
