/*
 * Fetches the user's vaults and sends one of two bottom sheets through sendEffect. If a vault
 * exists, the sheet explains how to start RoundUp Savings. Otherwise it offers to create one. The
 * banner button dismisses the sheet, then in a coroutine on scope sends Upsell or
 * DisplayCouponHidden, depending on featureNeedsUpsellUseCase. The start button launches
 * RoundUpSavingsEmitter for this view model and dismisses. The later button only dismisses.
 */
package eu.ralnovik.android.home

import app.feedback.DialogContent
import eu.ralnovik.android.R
import eu.ralnovik.android.home.HomeViewModel.HomeEffect
import pr.FeatureType
import kotlinx.coroutines.launch
import app.ui.text.UiText

suspend fun HomeViewModel.showRoundUpSavingsSheet() {
    val vaults = vaultsRepository.fetchVaults(true)
    // Errors null and two vaults gives true and the banner. Errors null and an empty list gives
    // false. Any error also gives false and the create sheet, even when data is present.
    val hasVault = vaults.errors.isNullOrEmpty() && vaults.data?.isNotEmpty() == true

    when {
        /**
         * Open dialog to explain how to start using RoundUp Savings
         */
        hasVault -> sendEffect(
            HomeEffect.BottomSheet(
                feedbackModel = DialogContent.Standard.Banner(
                    icon = eu.ralnovik.android.R.drawable.ic_banner_roundup,
                    title = UiText.ResourceText(R.string.roundup_savings_start_sheet_title),
                    subtitle = UiText.ResourceText(R.string.roundup_savings_start_sheet_subtitle),
                    buttonTitle = UiText.ResourceText(R.string.roundup_savings_start_sheet_cta),
                    buttonAction = {
                        dismiss()
                        scope.launch {
                            // The upsell check runs when the button is tapped, not when the sheet
                            // is built, so it reflects the state at tap time.
                            if (featureNeedsUpsellUseCase.needsUpsell(FeatureType.ROUND_UP_SAVINGS)) {
                                sendEffect(
                                    HomeEffect.Upsell()
                                )
                            } else {
                                sendEffect(HomeEffect.DisplayCouponHidden)
                            }
                        }
                    }
                )
            )
        )
        /**
         * Open dialog to create a RoundUp Savings vault
         */
        else -> sendEffect(
            HomeEffect.BottomSheetButtonHorizontal(
                feedbackModel = DialogContent.Standard.TwoButtonHorizontal(
                    icon = eu.ralnovik.android.R.drawable.ic_spare_change,
                    title = UiText.ResourceText(R.string.roundup_savings_create_sheet_title),
                    subtitle = UiText.ResourceText(R.string.roundup_savings_create_sheet_subtitle),
                    button1Title = UiText.ResourceText(R.string.common_start),
                    button1Action = {
                        scope.launch { RoundUpSavingsEmitter(this@showRoundUpSavingsSheet).emit() }
                        dismiss()
                    },
                    button2Title = UiText.ResourceText(R.string.common_later),
                    button2Action = { dismiss() },
                    onDismiss = {},
                )
            )
        )
    }
}
