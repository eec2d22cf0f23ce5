/*
 * Decides, on each run call, what happens when a user asks to block a merchant category. It loads
 * the current member, sets stepFlow to the category id, then picks one path. If adult confirmation
 * or KYC is pending, or an upsell applies, it cancels, clears stepFlow and emits an effect without
 * saving. Otherwise it either saves the block directly or emits a confirmation dialog whose
 * handlers cancel, or save and then clear stepFlow. All shared state lives in the view model:
 * stepFlow, the member repository and the save call.
 */
package app.lormelia

import androidx.lifecycle.viewModelScope
import app.extensions2.canManageFamily
import app.extensions2.isAdult
import pr.FeatureType
import app.ui.text.DisplayText.UiText
import app.ui.text.DisplayText.UiText.TextArg
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.KycGlobalStatus
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.blockMerchants.ValbeVan
import kotlinx.coroutines.launch

/**
 * The confirmation dialog flow that runs before a merchant category is actually saved as blocked.
 */
class LormeLiaFlow(
    private val viewModel: LormeLiaViewModel,
    private val merchantCategory: ValbeVan,
    private val onCancelCallback: () -> Unit,
    private val eligibilityCheckRequired: Boolean
) {

    /**
     * Ignores its receiver and reads the view model's teen membership, returning an empty string
     * when any link in that chain is null.
     */
    private suspend fun Me?.getTeenFirstName(): String {
        return viewModel.teenMembership.value?.member?.profile?.firstName ?: ""
    }

    suspend fun run() {
        val me = viewModel.memberRepository.getMe()
        viewModel.stepFlow.value = merchantCategory.id // Set the flow to the merchant category ID.
        // Both checks are evaluated before deciding
        val needsAdultConfirmation = me?.isAdult == true && me.confirmedAdult != true
        // A null member or missing KYC status counts as not approved, so KYC is then needed
        // whenever the repository reports it required; with APPROVED status the repository is
        // never asked.
        val needsKyc = me?.kyc?.globalStatus != KycGlobalStatus.APPROVED && viewModel.memberRepository.isKycRequired(null)
        if (needsAdultConfirmation || needsKyc) {
            onCancelCallback.invoke()
            viewModel.stepFlow.value = null
            // Any other member type, including a null member, gets no effect, though the cancel
            // callback and stepFlow reset above still run.
            when (me?.type) {
                Me.UserCategory.PARENT -> viewModel.emit(LormeLiaViewModel.Effect.OpenKycParent(me.getTeenFirstName()))
                Me.UserCategory.ADULT -> viewModel.emit(LormeLiaViewModel.Effect.Dismissed)
                else -> {}
            }
        } else if (viewModel.featureUpsellUseCase.shouldShowUpsell(FeatureType.BLOCK_MERCHANT_CATEGORY)) {
            onCancelCallback.invoke()
            viewModel.stepFlow.value = null
            viewModel.emit(LormeLiaViewModel.Effect.Closed)
        } else {
            if (!eligibilityCheckRequired) {
                viewModel.saveBlockedCategories(merchantCategory.id,true, onCancelCallback)
            } else {
                //Category confirmation
                val title = UiText(R.string.block_categories_confirm_title, listOf(TextArg.DynamicStringArg(merchantCategory.name)))
                // A member who can manage the family sees the parent subtitle naming the teen;
                // everyone else gets the teen wording.
                val subtitle = if (me != null && me.canManageFamily()) {
                    UiText(R.string.block_categories_confirm_subtitle_parent, listOf(TextArg.DynamicStringArg(me.getTeenFirstName())))
                } else {
                    UiText(R.string.block_categories_confirm_subtitle_teen)
                }

                viewModel.emit(
                    LormeLiaViewModel.Effect.OpenConfirmCategory(title, subtitle,
                        cancelText = UiText(R.string.block_categories_confirm_cta_cancel), confirmText = UiText(R.string.block_categories_confirm_cta_confirm),
                        onCtaLeftClick = { dialog, button ->
                            onCancelCallback.invoke()
                            viewModel.stepFlow.value = null
                            dialog.dismiss()
                        },
                        onCtaRightClick = { dialog, button -> viewModel.viewModelScope.launch {
                            // The button shows loading only while the suspend save is in flight.
                            button.setLoading(true)
                            val result = viewModel.saveBlockedCategories(merchantCategory.id,true, onCancelCallback)
                            button.setLoading(false)
                            viewModel.stepFlow.value = null
                            val errors = result.errors
                            // When the save returns errors, the dialog stays open; null or empty
                            // errors close it.
                            if (errors == null || errors.isEmpty()) {
                                dialog.dismiss()
                            }
                        } },
                        onDismiss = {
                            onCancelCallback.invoke()
                            viewModel.stepFlow.value = null
                        }
                    ))
            }
        }
    }
}
