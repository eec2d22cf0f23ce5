package eu.ralnovik.android.lorvinia.parent

/**
 * The share click is passed as a plain function, so it sends ChildSelected with the view model's
 * own childId.
 */
class ShareLinkAction(
    private val viewModel: ParentLorviNiaViewModel,
) : Function0<Unit> {

    override fun invoke() {
        viewModel.navigate(ParentLorviNiaViewModel.ParentLinkEvent.ChildSelected(viewModel.childId))
    }
}
