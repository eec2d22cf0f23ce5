package eu.ralnovik.android.atm

/**
 * Builds a new state whose step shows the markers of the view model's ATMs.
 */
internal class StepListMapper(private val owner: AtmMapViewModel) :
    (AtmMapViewModel.AtmState) -> AtmMapViewModel.AtmState {
    /**
     * The incoming state is ignored; the result always holds only an UpdateMapsStep built from the
     * owner's current ATMs.
     */
    override fun invoke(state: AtmMapViewModel.AtmState): AtmMapViewModel.AtmState {
        val mapMarkerList = owner.atms.map { it.marker }
        return AtmMapViewModel.AtmState(
            AtmMapViewModel.AtmStep.UpdateMapsStep(mapMarkerList)
        )
    }
}
