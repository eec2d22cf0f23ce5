/*
 * Serves TextInputService calls for one View by forwarding them to the platform
 * InputMethodManager, always passing that view. The manager is looked up from the view's context
 * on first use. Keyboard show and hide go instead through the InputConnectionController built from
 * the same view. isActive asks the manager again on each read.
 */
package app.textinput

import android.content.Context
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.InputMethodManager
import keyboard.InputConnectionController

/**
 * Only exists to support the legacy [TextInputService] APIs. It is not used by any Compose code.
 * A copy of this class in foundation is used by the legacy BasicTextField.
 */
@Suppress("DEPRECATION")
@Deprecated(
    message = "Only exists to support the legacy TextInputService APIs. " +
        "It is not used by any Compose code. " +
        "A copy of this class in foundation is used by the legacy BasicTextField.",
)
class TextInputServiceAndroid(val view: View) : TextInputService {
    /**
     * The lazy value uses no locking, so the first access must not race across threads. Later
     * reads reuse the same manager.
     */
    internal val inputMethodManager: InputMethodManager by lazy(LazyThreadSafetyMode.NONE) {
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Created eagerly with the service, unlike the manager.
     */
    internal val connection = InputConnectionController(view)

    override fun updateExtractedText2(token: Int, extractedText: ExtractedText) {
        inputMethodManager.updateExtractedText(view, token, extractedText)
    }

    override fun updateSelection2(
            selectionStart: Int,
            selectionEnd: Int,
            compositionStart: Int,
            compositionEnd: Int
    ) {
        // Composition bounds of -1 tell the editor that there is no composing region.
        inputMethodManager.updateSelection(
                view,
                selectionStart,
                selectionEnd,
                compositionStart,
                compositionEnd
        )
    }

    override fun restartInput2() {
        inputMethodManager.restartInput(view)
    }

    override fun updateCursorAnchorInfo2(cursorAnchorInfo: CursorAnchorInfo) {
        inputMethodManager.updateCursorAnchorInfo(view, cursorAnchorInfo)
    }

    override fun showSoftwareKeyboard() {
        connection.impl.show()
    }

    override fun hideSoftwareKeyboard() {
        connection.impl.hide()
    }

    override val isActive: Boolean
        get() = inputMethodManager.isActive(view)
}
