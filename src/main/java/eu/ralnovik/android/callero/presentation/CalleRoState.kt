/*
 * Immutable state of the CalleRo screen: the current step plus user profile and two age flags,
 * with withStep replacing only the step via copy.
 */
package eu.ralnovik.android.callero.presentation

import eu.ralnovik.android.data.models.User

data class CalleRoState(
    val step: CalleRoStep = CalleRoStep.IdleStep,
    val profile: User? = null,
    val isTeen: Boolean = false,
    val isAdult: Boolean = false,
) {
    fun withStep(step: CalleRoStep) = copy(step = step)

    override fun toString(): String =
        "State(step=$step, profile=$profile, isTeen=$isTeen, isAdult=$isAdult)"
}
