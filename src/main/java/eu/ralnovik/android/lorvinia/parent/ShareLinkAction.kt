package eu.ralnovik.android.lorvinia.parent

/**
 * The share click is passed as a plain function, so it sends Amount with the view model's
 * own childId.
 */
class ShareLinkAction(
    private val viewModel: ParentLorviNiaViewModel,
) : Function0<Unit> {

    override fun invoke() {
        viewModel.navigate(ParentLorviNiaViewModel.ParentLinkState.Amount(viewModel.childId))
    }
}
