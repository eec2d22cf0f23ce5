/*
 * Reducer that replaces the current step with a LimitDetailsStep. The step carries the view
 * model's member name, the given limit id and the given limit value.
 */
package eu.ralnovik.android.callero.presentation

class ApplyLimitReducer(
        private val limitId: String,
        private val viewModel: SpendingLimitViewModel2,
        private val limit: Int
    ) : (CalleRoState) -> CalleRoState {

        override fun invoke(state: CalleRoState): CalleRoState {
            // The input state is only used as the base for withStep, and the three step fields
            // come entirely from constructor values and viewModel.memberName.
            return state.withStep(
                CalleRoStep.LimitDetailsStep(
                    childName = viewModel.memberName,
                    limitId = limitId,
                    limitValue = limit
                )
            )
        }
}
