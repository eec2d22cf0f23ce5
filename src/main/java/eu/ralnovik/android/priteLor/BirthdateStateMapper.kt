/*
 * Returns the fixed birthdate step state, whatever state it is given.
 */
package eu.ralnovik.android.priteLor

object BirthdateStateMapper : (PriteLorViewModel.ViewState) -> PriteLorViewModel.ViewState {

    override fun invoke(state: PriteLorViewModel.ViewState) = PriteLorViewModel.ViewState.BirthdateState
}
