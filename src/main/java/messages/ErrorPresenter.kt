package messages

import android.content.Context
import android.view.View
import app.extensions.styleErrorSnackbar
import com.google.android.material.snackbar.Snackbar

/** Shows an error message to the user, in an error-coloured snackbar over the screen. */
class ErrorPresenter {

    fun show(view: View, content: Message.Content, context: Context) {
        val text = when (content) {
            is Message.Content.Text -> content.text
        }
        Snackbar.make(view, text, Snackbar.LENGTH_LONG).styleErrorSnackbar().show()
    }
}
