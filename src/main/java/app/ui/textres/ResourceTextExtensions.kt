package app.ui.textres

import androidx.annotation.StringRes
import app.ui.text.UiText
import app.ui.text3.TextFactory

/** The string resource as UiText, each argument a plain string argument. */
fun @receiver:StringRes Int.toResourceText(vararg args: String): UiText.ResourceText =
    TextFactory.resourceTextWithArgs(this, *args)
