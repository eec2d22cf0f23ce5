/*
 * Reducer that swaps the current step for a LimitDetailsStep. It builds that step from the view
 * model's member name and the given limit id and value, exactly as ApplyLimitReducer does.
 */
package eu.ralnovik.android.callero.presentation

class ConfirmLimitReducer(
        private val limitId: String,
        private val viewModel: SpendingLimitViewModel2,
        private val limit: Int
    ) : (CalleRoState) -> CalleRoState {


        override fun invoke(state: CalleRoState): CalleRoState {
            return state.withStep(
                CalleRoStep.LimitDetailsStep(
                    childName = viewModel.memberName,
                    limitId = limitId,
                    limitValue = limit
                )
            )
        }
}
