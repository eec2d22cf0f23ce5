package recurring.topup.askparent

import app.ui.text.UiText
import app.ui.text3.TextFactory

/** The string resource as a UiText without arguments. */
fun Int.toTextIdOnly(): UiText.ResourceText = TextFactory.resourceTextNoArgs(this)
