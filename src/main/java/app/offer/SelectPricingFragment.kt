/*
 * Shows the plans from the injected ListFlow as a radio list inside a ComposeView and marks the
 * one whose type id equals the argument. Tapping a row or its radio button goes through
 * onPlanPicked, which posts the result bundle under REQUEST_KEY and then dismisses the sheet.
 */
package app.offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.dialogs.BaseBottomSheetFragment
import app.plans.Plan
import app.repository.ListFlow
import app.theme2.AppTheme
import app.util.PriceFormatter
import eu.ralnovik.android.R
import org.koin.android.ext.android.inject

/**
 * The list of all plans, opened from the onboarding's plan step with the shown plan's type under
 * ARGS_SELECTED_PLAN; picking one hands its type id back under ARGS_NEW_SELECTED_PLAN and closes.
 */
class SelectPricingFragment : BaseBottomSheetFragment() {

    /**
     * Collected in the composition starting from an empty list, so the sheet shows no rows until
     * the flow emits.
     */
    private val plans by inject<ListFlow>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // Read once when the view is created. A missing argument gives null, so no row with a
            // non-null id is marked.
            val selected = arguments?.getString(ARGS_SELECTED_PLAN)
            setContent {
                AppTheme(theme = settings.getCurrentTheme()) {
                    val list by plans.collectAsState(emptyList())
                    Column(Modifier.padding(24.dp)) {
                        list.forEach { plan ->
                            Row(Modifier.fillMaxWidth().selectable(plan.type.id == selected) { onPlanPicked(plan) }) {
                                // The row's selectable and the radio button both call
                                // onPlanPicked, so either tap gives the same result.
                                RadioButton(selected = plan.type.id == selected, onClick = { onPlanPicked(plan) })
                                // Each row reads as the type label, then the price formatted with
                                // the plan's currency (converted to Double for the formatter),
                                // then the period string.
                                Text(
                                    "${plan.type.label} ${PriceFormatter.formatAmount(plan.price.toDouble(), plan.currency)} " +
                                        stringResource(R.string.select_pricing_offer_period)
                                )
                            }
                        }
                    }
                }
            }
        }

    private fun onPlanPicked(plan: Plan) {
        // The result is set before dismiss so the listener registered under this key receives it.
        setFragmentResult(REQUEST_KEY, bundleOf(ARGS_NEW_SELECTED_PLAN to plan.type.id))
        dismiss()
    }

    companion object {
        /**
         * The key a caller listens on for the result; the bundle holds only the picked type id
         * under ARGS_NEW_SELECTED_PLAN.
         */
        const val REQUEST_KEY = "FRAGMENT_RESULT_REQUEST_KEY"
        const val ARGS_SELECTED_PLAN = "ARGS_SELECTED_PLAN"
        const val ARGS_NEW_SELECTED_PLAN = "ARGS_NEW_SELECTED_PLAN"
    }
}
