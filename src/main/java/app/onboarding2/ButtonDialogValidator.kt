package app.onboarding2

import android.content.DialogInterface
import eu.ralnovik.android.designsystem.KButton

// Button callback that leaves the dialog untouched.
internal object ButtonDialogValidator : Function2<DialogInterface, KButton, Unit> {
    /**
     * Intentionally empty; passing it keeps a button from dismissing or changing the dialog.
     */
    override fun invoke(dialog: DialogInterface, button: KButton) {
    }
}
