/*
 * Builds the bank-details screen for the family member whose id matches childId, or for the
 * signed-in user when no membership matches. In init, the repository's user events are combined
 * with two loading flags. Each emission picks that member, stores it in meFlow and replaces the
 * state with a Screen step holding name, IBAN, BIC and click callbacks. Those callbacks are small
 * classes holding this view model: they read meFlow or childId and call navigate with a
 * BankInfoAction. The state stays InitialStep until the first emission that finds a bank account.
 */
package eu.ralnovik.android.bankinfo

import app.analytics.AnalyticsTracker
import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.BankAccount
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import app.extensions2.canManageFamily
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import java.io.File
import linkitem.ui.LinkItemUiModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import app.ui.text.UiText
import app.di2.StateViewModel

class BankInfoViewModel(
    meRepository: MeRepository2,
    val topupRepository: TopupRepository2,
    val feedbackManager: FeedbackEventBus,
    val analyticsManager: AnalyticsTracker,
    val sharedPreferences: SharedPreferences,
    val childId: String,
) : StateViewModel<BankInfoViewModel.State>() {

    /**
     * Returned by createInitialState, so the screen starts at InitialStep.
     */
    private val state: State = State()

    /**
     * The member chosen on the latest emission, which may be a child rather than the signed-in
     * user; the IBAN and BIC click handlers read it, and it is null before the first emission.
     */
    val meFlow: MutableStateFlow<Me?> = MutableStateFlow(null)
    /**
     * Any change to either flag reruns the combine block, so the Screen step's button loading
     * flags follow it.
     */
    val downloadLoadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val shareLoadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    init {
        // Called before subscribing to meEvents.
        meRepository.getMe()
        // combine waits until every source has emitted; the two state flows emit at once, so the
        // first run waits only for a non-null Me event.
        combine(meRepository.meEvents.filterNotNull(), downloadLoadingFlow, shareLoadingFlow) { me, downloadLoading, shareLoading ->
            val family: Family? = meRepository.getFamily()
            // The child's membership when it is in the family, otherwise the current user
            val member: Me = family?.memberships?.find { membership: Memberships ->
                membership.member?.id == childId
            }?.member ?: me
            meFlow.value = member
            // Without a bank account on the chosen member, no Screen is built and an error dialog
            // is offered instead, leaving the previous state in place.
            member.bankAccount?.let { bankAccount: BankAccount ->
                updateState {
                    // Missing holder, IBAN or BIC become empty strings, so the Screen fields are
                    // never null.
                    val name: String = bankAccount.user?.displayName().orEmpty()
                    val iban: String = bankAccount.iban.orEmpty()
                    val bic: String = bankAccount.bic.orEmpty()
                    val avatarUrl: String? = member.profile?.avatar?.url

                    State(
                        step = BankInfoStep.Screen(
                            name = name,
                            iban = iban,
                            bic = bic,
                            lorviNiaUiModel = LinkItemUiModel(
                                htmlTextResId = if (me.canManageFamily()) {
                                    R.string.kard_link_rib_parent_title
                                } else {
                                    R.string.kard_link_rib_teen_title
                                },
                                avatarUrl = avatarUrl,
                                onClick = OnLorviNiaClickReference(this@BankInfoViewModel)
                            ),
                            isShareButtonLoading = shareLoading,
                            isDownloadButtonLoading = downloadLoading,
                            onExplanationClick = OnExplanationClickReference(this@BankInfoViewModel),
                            onIbanClick = OnIbanClickReference(this@BankInfoViewModel),
                            onBicClick = OnBicClickReference(this@BankInfoViewModel),
                            onShareRibClick = OnShareRibClickReference(this@BankInfoViewModel),
                            onDownloadClick = OnDownloadClickReference(this@BankInfoViewModel)
                        )
                    )
                }
            } ?: feedbackManager.offer(
                DialogContent.Message.ErrorRed(
                    messageUiText = UiText.ResourceText(R.string.default_error_msg)
                )
            )
        }.launchIn(viewModelScope)
    }

    override fun createInitialState(): State = state

    /**
     * InitialStep means no bank details yet; Screen carries everything the view renders.
     */
    sealed class BankInfoStep {
        object InitialStep : BankInfoStep()

        data class Screen(
            val name: String,
            val iban: String,
            val bic: String,
            val lorviNiaUiModel: LinkItemUiModel,
            val isShareButtonLoading: Boolean,
            val isDownloadButtonLoading: Boolean,
            val onExplanationClick: () -> Unit,
            val onIbanClick: () -> Unit,
            val onBicClick: () -> Unit,
            val onShareRibClick: () -> Unit,
            val onDownloadClick: () -> Unit
        ) : BankInfoStep()
    }

    /**
     * Sent through navigate by the click handlers.
     */
    sealed class BankInfoAction : StateViewModel.UiEvent {
        data class CopyIban(val iban: CharSequence) : BankInfoAction()
        data class CopyBic(val bic: CharSequence) : BankInfoAction()
        data class OpenLorviNia(val childId: String) : BankInfoAction()
        /**
         * The explanation click handler always passes false.
         */
        data class OpenExplanation(val shouldOpenRibAfter: Boolean) : BankInfoAction()
        data class ShareRib(val file: File) : BankInfoAction()
        data class DownloadRib(val file: File) : BankInfoAction()
    }

    data class State(val step: BankInfoStep = BankInfoStep.InitialStep)

}
