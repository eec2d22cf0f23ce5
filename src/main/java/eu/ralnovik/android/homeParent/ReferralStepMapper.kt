package eu.ralnovik.android.homeParent

class ReferralStepMapper(
    private val referralFirstName: String,
    private val referralAge: Int,
    private val referralMemberId: String
) : (ParentHomeViewModel.State) -> ParentHomeViewModel.State {

    /**
     * Builds a new State with a BirthdayDialog step from the constructor values; only showReferral and
     * referralAmounts carry over from the incoming state.
     */
    override fun invoke(state: ParentHomeViewModel.State): ParentHomeViewModel.State {
        return ParentHomeViewModel.State(
            step = ParentHomeViewModel.Step.BirthdayDialog(
                childName = referralFirstName,
                age = referralAge,
                childId = referralMemberId
            ),
            showReferral = state.showReferral,
            referralAmounts = state.referralAmounts
        )
    }
}
