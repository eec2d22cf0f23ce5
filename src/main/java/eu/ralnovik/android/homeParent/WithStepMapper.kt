package eu.ralnovik.android.homeParent

/**
 * Replaces only the step of the incoming state with a BooleanStep carrying the flag given at
 * construction.
 */
class WithStepMapper(private val enabled: Boolean) : (HomeScreenState) -> HomeScreenState {
    override fun invoke(state: HomeScreenState) =
        state.copy(step = HomeStep.BooleanStep(enabled))
}
