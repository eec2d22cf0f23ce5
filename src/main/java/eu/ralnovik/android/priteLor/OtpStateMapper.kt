/*
 * Returns the fixed OTP step state, whatever state it is given.
 */
package eu.ralnovik.android.priteLor

object OtpStateMapper : (PriteLorViewModel.ViewState) -> PriteLorViewModel.ViewState {

    override fun invoke(state: PriteLorViewModel.ViewState) = PriteLorViewModel.ViewState.OtpState
}
