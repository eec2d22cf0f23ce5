/*
 * Loads the offboarding perk for the stored offboarding info and turns it into a screen state that
 * is pushed through the view model. invoke reads the current offboarding info from the view
 * model's offboarding repository, passes it to loadInfos, and takes the perk from the returned
 * data. It then reads the current Me to choose between the parent and adult variants. A
 * DowngradePlan perk becomes a downgrade step with a formatted price in its title, and a FreeMonth
 * perk becomes a free month step whose illustration and texts depend on the month count and the
 * parent flag. Any other result, including null data, yields a default OffboardingState, and every
 * click handler is built around the same view model.
 */
package eu.ralnovik.android.offboarding.perk

import app.ui.text.UiText
import app.ui.text.UiText.ResourceText
import app.ui.text3.TextFactory
import app.util.PriceFormatter
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.offboarding.perk.OffboardingPerkViewModel.OffboardingState
import eu.ralnovik.android.offboarding.perk.OffboardingPerkViewModel.OffboardingState.OffboardingStep
import offboarding.OffboardingInfosUseCase
import offboarding.OffboardingPerk

internal class LoadPerkData(
    private val viewModel: OffboardingPerkViewModel,
    private val repository: OffboardingInfosUseCase,
) {
    /**
     * Suspends while loadInfos runs, then makes a single updateState call, so each invocation
     * produces exactly one new state.
     */
    suspend operator fun invoke() {
        val infos = viewModel.offboardingRepository.offboardingInfo.value
        // Null data gives a null perk, which falls through to the default state in the else
        // branch.
        val rib = repository.loadInfos(infos).data
        val perk = rib?.perk
        // currentMe may be null, in which case the user is treated as not a parent.
        val me = viewModel.meRepository.currentMe
        viewModel.updateState {
            when (perk) {
                is OffboardingPerk.DowngradePlan -> {
                    // A missing plan price falls back to Money.default() and a null period unit to
                    // an empty string, so buildPricing always receives non-null inputs.
                    val pricing =
                        PriceFormatter.buildPricing(
                            perk.plan.price ?: Money.default(),
                            perk.plan.periodUnit.orEmpty(),
                        )
                    // The title resource takes two arguments in order: an attribute color, then
                    // the formatted pricing text.
                    OffboardingState(
                        OffboardingStep.DowngradePlanStep(
                            titleUiText =
                                ResourceText(
                                    R.string.offboarding_anti_churn_change_plan_title_downgrade,
                                    listOf(
                                        ResourceText.TextArg.AttrColorArg(R.attr.kColor_textPurple_2),
                                        ResourceText.TextArg.UiTextArg(pricing),
                                    ),
                                ),
                            subtitleUiText =
                                ResourceText(
                                    R.string.offboarding_anti_churn_default_subtitle,
                                ),
                            onDowngradePlan =
                                OnDowngradePlanClick(viewModel),
                            onCloseAccountClick =
                                OnCloseAccountClickDowngrade(viewModel),
                        ),
                    )
                }

                is OffboardingPerk.FreeMonth -> {
                    val monthCount = perk.monthCount
                    // Only the PARENT category counts as a parent; any other type or a null Me
                    // takes the adult branch for both title and subtitle.
                    val parent = me?.type == Me.UserCategory.PARENT
                    OffboardingState(
                        OffboardingStep.FreeMonthStep(
                            parent,
                            // drawable resource ids for 1, 2, 3 and any other month count
                            drawableRes =
                                when (monthCount) {
                                    1 -> R.drawable.illustration_perk_month_1
                                    2 -> R.drawable.illustration_perk_month_2
                                    3 -> R.drawable.illustration_perk_month_3
                                    else -> R.drawable.illustration_perk_downgrade
                                },
                            titleUiText =
                                if (parent) {
                                    // Parents get both the singular and the plural resource plus
                                    // monthCount, and the count is also passed as a string
                                    // argument, so a count of 2 fills the chosen text with "2".
                                    UiText.PluralsText(
                                        R.string.offboarding_anti_churn_free_month_title_default_singular,
                                        R.string.offboarding_anti_churn_free_month_title_default_plurals,
                                        monthCount,
                                        listOf(
                                            ResourceText.TextArg.DynamicStringArg(
                                                monthCount.toString(),
                                            ),
                                        ),
                                    )
                                } else {
                                    // The adult title has no arguments; for adults the month count
                                    // appears only in the subtitle.
                                    ResourceText(R.string.offboarding_anti_churn_free_month_title_adult)
                                },
                            subtitleUiText =
                                if (parent) {
                                    TextFactory.resourceTextNoArgs(
                                        R.string.offboarding_anti_churn_default_subtitle,
                                    )
                                } else {
                                    // For example, a monthCount of 3 fills the adult subtitle with
                                    // "3".
                                    TextFactory.resourceTextWithArgs(
                                        R.string.offboarding_anti_churn_free_month_subtitle_adult,
                                        monthCount.toString(),
                                    )
                                },
                            onAcceptPerkClick =
                                OnAcceptPerkClick(viewModel),
                            onCloseAccountClick =
                                OnCloseAccountClickFreeMonth(viewModel),
                        ),
                    )
                }

                else -> OffboardingState()
            }
        }
    }
}
