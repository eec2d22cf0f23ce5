/*
 * Loads the offboarding perk offered to a user who is closing their account, exposes it as a
 * `State` step, and handles that step's buttons. The `init` coroutine asks
 * `getOffboardingInfosUseCase` for infos based on `offboardingRepository.offboardingInfo` and
 * turns the perk into a `DowngradePlan` or `FreeMonth` step. The step carries references to this
 * ViewModel's click handlers, so the UI calls back in through the state it renders. The downgrade
 * and accept handlers call the repository and then either navigate or send error feedback. Every
 * state read goes through `state`, which falls back to `createInitialState()` until
 * `stateLiveData` holds a value.
 */
package eu.ralnovik.android.offboarding.perk

import androidx.annotation.DrawableRes
import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.launch
import offboarding.OffboardingInfosUseCase
import offboarding.OffboardingPerk
import app.rib.RibViewModel
import app.ui.text.UiText
import app.ui.text3.TextFactory.plainText
import app.ui.text3.TextFactory.resourceTextWithArgs
import app.di2.StateViewModel

/**
 * `offboardingRepository` supplies both the current offboarding info and the
 * `downgradePlan`/`acceptPerk` calls.
 */
internal class OffboardingPerkViewModel(
    private val feedbackManager: FeedbackEventBus,
    private val meRepository: MeRepository2,
    private val offboardingRepository: RibViewModel,
    getOffboardingInfosUseCase: OffboardingInfosUseCase
) : StateViewModel<OffboardingPerkViewModel.State>() {

    /**
     * Holds the default `State`, whose step is `Loading`. `createInitialState()` returns this same
     * instance.
     */
    private val initialState = State()

    /** The current state; setting it publishes the new one. */
    private var state: State
        get() = stateLiveData.value ?: createInitialState()
        set(value) = updateState { value }

    init {
        viewModelScope.launch {
            // `perk` is null when `loadInfos` returns no data. In that case, or for any perk type
            // other than the two handled below, no branch matches and the step stays `Loading`.
            val perk = getOffboardingInfosUseCase.loadInfos(offboardingRepository.offboardingInfo.value).data?.perkEntity
            when {
                perk is OffboardingPerk.DowngradePlan -> {
                    state =
                        state.copy(
                            step = State.Step.DowngradePlan(
                                titleUiText = resourceTextWithArgs(R.string.close_account_special_offer_downgrade_title),
                                subtitleUiText = resourceTextWithArgs(R.string.close_account_special_offer_downgrade_subtitle),
                                onDowngradePlan = ::onDowngradePlanClick,
                                onCloseAccountClick = ::onCloseAccountClick
                            )
                        )
                }
                perk is OffboardingPerk.FreeMonth -> {
                    // `isParent` is read once and drives the drawable, title and subtitle choices
                    // below, so they always agree for the same user.
                    val isParent = meRepository.isParent()
                    state =
                        state.copy(
                            step =
                                State.Step.FreeMonth(
                                    isParent = isParent,
                                    drawableRes =
                                        if (isParent) {
                                            R.drawable.ic_feedback_offer
                                        } else {
                                            R.drawable.ic_gift
                                        },
                                    titleUiText =
                                        if (isParent) {
                                            resourceTextWithArgs(R.string.close_account_special_offer_free_month_parent_title)
                                        } else {
                                            // The non-parent title is personalised with the first
                                            // name. If `getMe()`, `profile` or `firstName` is
                                            // null, it falls back to a `plainText` value instead
                                            // of the formatted resource.
                                            meRepository.getMe()?.profile?.firstName?.let {
                                                resourceTextWithArgs(R.string.close_account_special_offer_free_month_title, it)
                                            } ?: plainText("")
                                        },
                                    subtitleUiText = resourceTextWithArgs(
                                        if (isParent) {
                                            R.string.close_account_special_offer_free_month_parent_subtitle
                                        } else {
                                            R.string.close_account_special_offer_free_month_subtitle
                                        }),
                                    onAcceptPerkClick = ::onAcceptPerkClick,
                                    onCloseAccountClick = ::onCloseAccountClick
                                )
                        )
                }
            }
        }
    }

    override fun createInitialState(): State = initialState

    // region onAction
    private fun onDowngradePlanClick() {
        viewModelScope.launch {
            offboardingRepository.downgradePlan()
                .run {
                    when {
                        // A null or empty `errors` list counts as success. Otherwise,
                        // `DialogContent.Hidden` and then the extracted error message are sent
                        // together, in that order, in one `sendAll` call.
                        errors.isNullOrEmpty() -> {
                            navigate(PerkEvent.PlanEvent.DowngradePlan)
                        }
                        else ->
                            feedbackManager.sendAll(
                                listOf(
                                    DialogContent.Hidden,
                                    DialogContent.Message.Error(
                                        extractErrorMessage()
                                    )
                                )
                            )
                    }
                }
        }
    }

    private fun onAcceptPerkClick() {
        viewModelScope.launch {
            offboardingRepository.acceptPerk()
                .run {
                    when {
                        // This handler follows the same success/error contract as
                        // `onDowngradePlanClick`, differing only in the repository call and the
                        // emitted event.
                        errors.isNullOrEmpty() -> {
                            navigate(PerkEvent.PlanEvent.AcceptPerk)
                        }
                        else ->
                            feedbackManager.sendAll(
                                listOf(
                                    DialogContent.Hidden,
                                    DialogContent.Message.Error(
                                        extractErrorMessage()
                                    )
                                )
                            )
                    }
                }
        }
    }

    private fun onCloseAccountClick() {
        // Memberships without a `member` are dropped by `mapNotNull`, so they cannot count as
        // adults below.
        val familyMemberList = meRepository.getNonParentMemberships().mapNotNull { it.member }
        // Both conditions must hold. For example, a user who can manage a family whose non-parent
        // members include no `ADULT` gets `false`, and so goes to `Checkbox`. A user who cannot
        // manage the family also gets `Checkbox`, whatever the members are.
        val isAdultInFamily =
            meRepository.canManageFamily() &&
                familyMemberList.any { familyMember ->
                    familyMember.type == Me.UserCategory.ADULT
                }
        navigate(if (isAdultInFamily) PerkEvent.AdultInFamily else PerkEvent.Checkbox)
    }
    // endregion

    sealed class PerkEvent : StateViewModel.UiEvent {
        /**
         * These events are emitted only after a repository call returns without errors.
         */
        sealed class PlanEvent : PerkEvent() {
            @Suppress("EmptyDataClass")
            data object DowngradePlan : PlanEvent()

            @Suppress("EmptyDataClass")
            data object AcceptPerk : PlanEvent()
        }

        @Suppress("EmptyDataClass")
        data object Checkbox : PerkEvent()

        @Suppress("EmptyDataClass")
        data object AdultInFamily : PerkEvent()
    }

    /**
     * A `State` built without arguments starts at `Loading`, which the `init` coroutine replaces
     * once a perk is resolved.
     */
    data class State(val step: Step = Step.Loading) {

        sealed class Step {
            /**
             * Only this step defaults its drawable. `FreeMonth` must be given one, because its
             * illustration depends on `isParent`.
             */
            data class DowngradePlan(
                @DrawableRes val drawableRes: Int = R.drawable.illustration_perk_downgrade,
                val titleUiText: UiText,
                val subtitleUiText: UiText,
                val onDowngradePlan: () -> Unit,
                val onCloseAccountClick: () -> Unit
            ) : Step()

            data class FreeMonth(
                val isParent: Boolean,
                @DrawableRes val drawableRes: Int,
                val titleUiText: UiText,
                val subtitleUiText: UiText,
                val onAcceptPerkClick: () -> Unit,
                val onCloseAccountClick: () -> Unit
            ) : Step()

            /**
             * This step remains when the loaded infos hold no handled perk, since `init` then
             * never assigns a new step.
             */
            data object Loading : Step()
        }
    }
}
