package eu.ralnovik.android.gartatix

import android.content.Context
import app.ui.text.UiText

/** The offer screen's texts as shown: the resolved, styled text of a UiText. */
internal fun UiText.getCharSequence(context: Context): CharSequence = getSpanned(context)
