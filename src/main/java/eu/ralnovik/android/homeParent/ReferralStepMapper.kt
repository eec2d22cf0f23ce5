package eu.ralnovik.android.homeParent

class ReferralStepMapper(
    private val stepName: String,
    private val stepIndex: Int,
    private val stepValue: String
) : (ParentHomeViewModel.State) -> ParentHomeViewModel.State {

    /**
     * Builds a new State with a Birthday step from the constructor values; only showReferral and
     * referralAmounts carry over from the incoming state.
     */
    override fun invoke(state: ParentHomeViewModel.State): ParentHomeViewModel.State {
        return ParentHomeViewModel.State(
            step = ParentHomeViewModel.Step.Birthday(
                stepName = stepName,
                stepIndex = stepIndex,
                stepValue = stepValue
            ),
            showReferral = state.showReferral,
            referralAmounts = state.referralAmounts
        )
    }
}
