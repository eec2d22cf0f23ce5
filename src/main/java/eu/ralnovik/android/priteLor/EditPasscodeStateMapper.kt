/*
 * Returns the fixed passcode edit state, whatever state it is given.
 */
package eu.ralnovik.android.priteLor

object EditPasscodeStateMapper : (PriteLorViewModel.ViewState) -> PriteLorViewModel.ViewState {

    override fun invoke(state: PriteLorViewModel.ViewState) = PriteLorViewModel.ViewState.EditPasscodeState
}
