/*
 * Holds the recap screen's step, starting at InitialStep until a profile supplies Success.
 */
package settings.recap

data class SettingsRecapState(
    val step: RecapStep = RecapStep.InitialStep,
) {

    sealed class RecapStep {

        object InitialStep : RecapStep()

        data class Success(val avatarUrl: String?) : RecapStep()
    }
}
