/*
 * Text-change callback that passes each edited reason string to the view model.
 */
package eu.ralnovik.android.topup

class ReasonChangedHandler(
    private val fragment: TopupReasonFragment,
) : (String) -> Unit {
    override fun invoke(text: String) {
        fragment.viewModel.updateReason(text)
    }
}
