/*
 * Connects one keypad button to a KeyboardUiModel. A click forwards the given action to the
 * model's callback. The button is tinted with the color resolved from the model's colorTint theme
 * attribute. The image variant tints the drawable, while the text variant sets the text color.
 */
package app.passcode.ui

import android.content.res.ColorStateList
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.color.ColorCompat
import app.ui.text3.resolveAttrResourceId

fun bindImageButton(
        view: AppCompatImageView,
        uiModel: KeyboardUiModel,
        action: KeyboardAction,
) {
    // The listener captures action, so this button reports the same action on every click. Binding
    // again replaces the earlier listener.
    view.setOnClickListener { uiModel.onKeyboardAction(action) }

    // Tint the button
    view.imageTintList = ColorStateList.valueOf(ColorCompat.getColor(
            resources = view.resources,
            resId = resolveAttrResourceId(
                    uiModel.colorTint,
                    context = view.context,
            ),
    ))
}

fun bindTextButton(
        view: AppCompatTextView,
        uiModel: KeyboardUiModel,
        action: KeyboardAction,
) {
    view.setOnClickListener { uiModel.onKeyboardAction(action) }

    // Tint the button
    view.setTextColor(
            ColorCompat.getColor(
                    resources = view.resources,
                    resId = resolveAttrResourceId(
                            uiModel.colorTint,
                            context = view.context,
                    )))
}
