package eu.ralnovik.android.atm

/**
 * Builds a new state whose step shows the markers of the view model's ATMs.
 */
internal class StepListMapper(private val owner: AtmMapViewModel) :
    (AtmMapViewModel.State) -> AtmMapViewModel.State {
    /**
     * The incoming state is ignored; the result always holds only an UpdateMapsStep built from the
     * owner's current ATMs.
     */
    override fun invoke(state: AtmMapViewModel.State): AtmMapViewModel.State {
        val mapMarkerList = owner.atms.map { it.marker }
        return AtmMapViewModel.State(
            AtmMapViewModel.AtmStep.UpdateMaps(mapMarkerList)
        )
    }
}
