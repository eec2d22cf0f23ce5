package app.ui.text3

import androidx.annotation.AttrRes

/** A piece of a text view's text that runs onClick when tapped, drawn in the theme colour colorAttr. */
class LinkSpec(val text: String, val onClick: () -> Unit, @AttrRes val colorAttr: Int)
