package strings

import androidx.annotation.StringRes
import app.ui.text.UiText

/** The string resource as a UiText without format arguments. */
fun @receiver:StringRes Int.asTextNoArgs(): UiText = UiText.ResourceText(this)
