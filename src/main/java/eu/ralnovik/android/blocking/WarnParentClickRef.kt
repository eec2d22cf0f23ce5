/*
 * Zero-argument click callback that emits a SendString side effect through the view model. The
 * side effect carries a fixed French message built as plain text by TextFactory.
 */
package eu.ralnovik.android.blocking

import app.ui.text3.TextFactory

class WarnParentClickRef(
    private val viewModel: SubscriptionCancelledViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.navigate(
            SubscriptionCancelledViewModel.SideEffect.SendString(
                message =
                    TextFactory.plainText(
                        text = "Coucou, mon compte Pocko est bloqué... Peux-tu te connecter sur l'application pour le réactiver stp 🙏?",
                    ),
            ),
        )
    }
}
