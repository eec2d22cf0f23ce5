package app.cards

import app.ui.text3.TextFactory

/** The string shown as it is, for the card settings screen's placeholder texts. */
fun String.toTextFactory() = TextFactory.plainText(this)
