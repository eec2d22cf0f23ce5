package eu.ralnovik.android.home

/** The home's referral row: a tap asks the home screen to open the referral page. */
class MyReferralClickRef(private val viewModel: HomeViewModel2) : () -> Unit {
    override fun invoke() = viewModel.emit(HomeViewModel.HomeEffect.OpenReferral)
}
