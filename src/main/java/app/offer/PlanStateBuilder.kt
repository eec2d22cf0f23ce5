/*
 * Builds the pricing screen state for the offboarding flow from a fixed list of plans.
 * PlanStateBuilder works as a state reducer. invoke looks up the basic, comfort and currently
 * selected plans and turns the first two into offer cards through createOfferItem. It pairs those
 * cards with a static table of feature rows mapped to FeatureItem. Clicking a card writes its plan
 * type into the view model's selectedPlanType, and the bottom button calls the view model's
 * onChoseButtonClick.
 */
package app.offer

import app.offer.OffboardingFlowViewModel.PlanActionHolder
import app.offer.OffboardingFlowViewModel.PlanType
import app.offer.OffboardingFlowViewModel.PricingState
import app.plans.Plan
import app.pricing.PricingRow.OfferRow
import app.pricing.PricingRow.OfferRow.OfferValue.IncludedOfferValue
import app.pricing.PricingRow.OfferRow.OfferValue.NoOfferValue
import app.pricing.PricingRow.OfferRow.OfferValue.TextOfferValue
import app.pricing.PricingRow.PlaceholderRow
import app.ui.mapper.mapState
import eu.ralnovik.android.R

/**
 * The plans and selected type are fixed at construction, so a changed selection or plan list needs
 * a new builder; the view model is held only to wire the click callbacks.
 */
class PlanStateBuilder(
  private val viewModel: OffboardingFlowViewModel,
  private val selectedType: PlanType,
  private val plans: List<Plan>
) : (PricingState) -> PricingState {

  /**
   * The incoming state is ignored and fully replaced, so the result depends only on the
   * constructor arguments.
   */
  @Suppress("LongMethod")
  override fun invoke(
      @Suppress("UNUSED_PARAMETER") state: PricingState
  ): PricingState = run {
    // Only the first plan of each type is used, and later duplicates are ignored. The click lambda
    // writes to the view model, not to this builder's selectedType.
    val basic = plans.firstOrNull { it.type == PlanType.BASIC.planType }?.run {
      PlanType.BASIC.createOfferItem(selectedType, this) {
        viewModel.selectedPlanType.value = PlanType.BASIC
      }
      }
    val comfort = plans.firstOrNull { it.type == PlanType.COMFORT.planType }?.run {
      PlanType.COMFORT.createOfferItem(selectedType, this) {
        viewModel.selectedPlanType.value = PlanType.COMFORT
      }
      }
    // The selected plan only supplies the trial duration shown in the offer step.
    val selectedPlan = plans.firstOrNull { it.type == selectedType.planType }

    // All three lookups must succeed. If either plan type is absent, or no plan matches
    // selectedType, the result is the error step.
    if (basic != null && comfort != null && selectedPlan != null) {
      PricingState(
          step = PricingState.Step.OfferStep(
              freePeriodDuration = selectedPlan.trialDuration,
              basicOffer = basic,
              comfortOffer = comfort,
              rows = rows
                  .map {
                    // Placeholders pass through as placeholders; in offer rows the basic column is
                    // mapped with the pink accent attribute and the comfort column with the purple
                    // one.
                    when (it) {
                      PlaceholderRow -> FeatureItem.Placeholder
                      is OfferRow -> FeatureItem.Feature(
                          argumentResId = it.argumentResId,
                          basicOfferValue = mapState(
                              state = it.basicOfferValue,
                              activeColorAttr = R.attr.kColor_accentPink_1
                          ),
                          comfortOfferValue = mapState(
                              state = it.comfortOfferValue,
                              activeColorAttr = R.attr.kColor_accentPurple_1
                          )
                      )
                    }
                  },
              selectedOfferButton = PlanActionHolder(
                  textResId = selectedType.labelResId,
                  onClickAction = viewModel::onChoseButtonClick
              )
          )
      )
    } else {
      PricingState(
          step = PricingState.Step.ErrorStep()
      )
    }
  }

  companion object {

    /**
     * Static feature table shared by every builder, in display order with the placeholder first.
     * Only the first offer row carries text values; the rest mark each column as included or not
     * offered.
     */
    private val rows = listOf(
        PlaceholderRow,
        OfferRow(
            argumentResId = R.string.select_pricing_row_child_count,
            basicOfferValue = TextOfferValue(
                valueResId = R.string.select_pricing_row_argument_only_child
            ),
            comfortOfferValue = TextOfferValue(
                valueResId = R.string.select_pricing_row_argument_unlimited_children
            )
        ),
        OfferRow(
            argumentResId = R.string.select_pricing_row_free_shipping,
            basicOfferValue = NoOfferValue,
            comfortOfferValue = NoOfferValue
        ),
        OfferRow(
            argumentResId = R.string.select_pricing_row_secured_card,
            basicOfferValue = NoOfferValue,
            comfortOfferValue = NoOfferValue
        ),
        OfferRow(
            argumentResId = R.string.select_pricing_row_french_iban,
            basicOfferValue = NoOfferValue,
            comfortOfferValue = NoOfferValue
        ),
        OfferRow(
            argumentResId = R.string.select_pricing_row_virtual_card,
            basicOfferValue = NoOfferValue,
            comfortOfferValue = NoOfferValue
        ),
        OfferRow(
            argumentResId = R.string.select_pricing_row_smartphone_insurance,
            basicOfferValue = IncludedOfferValue,
            comfortOfferValue = NoOfferValue
        ),
        OfferRow(
            argumentResId = R.string.select_pricing_row_merchant_blocking,
            basicOfferValue = IncludedOfferValue,
            comfortOfferValue = NoOfferValue
        ),
        OfferRow(
            argumentResId = R.string.select_pricing_row_both_parents,
            basicOfferValue = IncludedOfferValue,
            comfortOfferValue = NoOfferValue
        ),
        OfferRow(
            argumentResId = R.string.select_pricing_row_customer_service,
            basicOfferValue = IncludedOfferValue,
            comfortOfferValue = NoOfferValue
        ),
        OfferRow(
            argumentResId = R.string.select_pricing_row_free_transactions,
            basicOfferValue = IncludedOfferValue,
            comfortOfferValue = NoOfferValue
        )
    )
  }
}
