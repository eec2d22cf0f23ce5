/*
 * Drives a screen where merchant-category blocking is switched on or off for the member matched by
 * teenId, turning user actions into saves and one-shot dialog effects. In init, a combine over the
 * blocked-categories database, stepFlow and the current user rebuilds the Screen step on each
 * emission, splitting categories into updatable and locked rows, while every user emission also
 * triggers a refresh whose errors surface through FeedbackManager. A switch change goes through
 * onCategoryStateChanged, which marks the row as loading via stepFlow, may detour through an
 * upsell confirmation dialog when blocking, and then saves through saveBlockedCategories, which
 * clears stepFlow again. Locked rows instead emit OpenKycParent.
 */
package app.lormelia

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import valbevan.refresh.RefreshUseCase
import valbevan.refresh.BlockMerchantsRefresher
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.blockMerchants.ValbeVan
import eu.ralnovik.android.data.repositories.blockMerchants.BlockedCategoriesRepository
import eu.ralnovik.android.data.repositories.blockMerchants.UpdateBlockedCategoryEntity
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.KButton
import app.extensions2.canManageFamily
import app.extensions2.extractErrorMessage
import app.extensions2.isAdult
import app.feedback.DialogContent
import app.feedback.FeedbackManager
import pr.FeatureType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ui.text.UiText
import pr.UpsellCheckUseCase
import app.di2.StateViewModel

/**
 * blockMerchantsRepository and analyticsManager are plain parameters, not properties, so they are
 * only reachable from init; teenId may be null and is passed as is to both the refresh and the
 * save.
 */
class LormeLiaViewModel(
    private val memberRepository: MeRepository2,
    blockMerchantsRepository: BlockedCategoriesRepository,
    private val feedbackManager: FeedbackManager,
    private val refreshCategoriesUseCase: RefreshUseCase,
    private val updateCategoriesUseCase: BlockMerchantsRefresher,
    private val featureUpsellUseCase: UpsellCheckUseCase,
    private val teenId: String?,
    analyticsManager: AnalyticsTracker
) : StateViewModel<LormeLiaViewModel.State>() {

    /**
     * Holds a single step that stays Initial until the combine in init produces its first Screen.
     */
    data class State(
        val step: Step = Step.Initial
    ) {

        sealed class Step {

            object Initial : Step()

            /**
             * updatableList and lockedList come from the same category list, split by status, so a
             * category appears in at most one of them.
             */
            data class Screen(
                val showAvatar: Boolean,
                val avatarName: String?,
                val avatarUrl: String?,
                val titleUiText: UiText,
                val subtitleUiText: UiText,
                val updatableEnabled: Boolean,
                val updatableList: List<BlockCategoryItem.BlockCategoryUiModel>,
                val isLockedSectionDisplayed: Boolean,
                val lockedList: List<BlockCategoryItem.BlockCategoryUiModel>
            ) : Step()
        }
    }

    /**
     * One-shot events pushed through sendEvent by emitEffect, separate from the persistent State.
     */
    sealed class Effect : StateViewModel.UiEvent {

        data class OpenKycParent(val teenFirstName: String) : Effect()
        /**
         * The listeners are closures built in onCategoryStateChanged that capture the category,
         * the caller's onCancel and a shared settled flag, so the dialog itself holds no logic.
         */
        data class OpenConfirmCategory(
            val iconRes: Int = R.drawable.ic_kall_security_feature,
            val titleUiText: UiText,
            val subtitleUiText: UiText,
            val cancelUiText: UiText,
            val continueUiText: UiText,
            val onCancelListener: (DialogInterface, KButton) -> Unit,
            val onContinueListener: (DialogInterface, KButton) -> Unit,
            val onDismissListener: () -> Unit
        ) : Effect()

        /**
         * Emitted only from the confirmation dialog's cancel listener.
         */
        object Closed : Effect()
        /**
         * Emitted only after a successful save that blocked a category, from either the dialog
         * path or the direct path.
         */
        object Dismissed : Effect()
    }

    // Id of the category being updated; its row is shown disabled meanwhile
    private val stepFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Returned by createInitialState, so the first state seen is Step.Initial.
     */
    private val state: State = State()
    /**
     * Resolved once on first access and then kept, so later membership changes in the repository
     * are not picked up; with a null teenId, a membership whose member or member id is null would
     * also match.
     */
    private val teenMembership by lazy { memberRepository.getNonParentMemberships().find { it.member?.id == teenId } }

    init {

        // Logged once per ViewModel instance, before any flow is collected.
        analyticsManager.logEvent(AnalyticsEvent.Screen.VIEW)
        val me = memberRepository.meEvents

        // combine waits for each of the three flows to emit once before running; stepFlow is a
        // StateFlow and emits at once, so the screen appears when the database and the user have
        // both emitted.
        combine(blockMerchantsRepository.database, stepFlow, me) { lormeLiaEntity, updateCategoryId, currentMe ->

            val isCurrentUserParent = currentMe?.type != Me.UserCategory.TEEN
            // Computed outside updateState because it feeds both isLockedSectionDisplayed and
            // lockedList.
            val lockedCategories = lormeLiaEntity?.categories.orEmpty()
                .filter { it.status == ValbeVan.ValbeVanStatus.LOCKED }

            updateState {

                // Copies the lazy value into a local so each rebuild reads it once.
                val teenMembership = teenMembership
                it.copy(
                    step = State.Step.Screen(
                        showAvatar = currentMe?.canManageFamily() == true,
                        avatarName = teenMembership?.member?.profile?.displayName(),
                        avatarUrl = teenMembership?.member?.profile?.avatar?.url,
                        titleUiText = UiText.ResourceText(R.string.block_categories_title),
                        subtitleUiText = if (currentMe?.canManageFamily() == true) {
                            // The parent subtitle receives the member's first name as an argument,
                            // falling back to empty when the membership, profile or name is
                            // missing.
                            UiText.ResourceText(
                                resId = R.string.block_categories_subtitle_parent,
                                args = listOf(
                                    UiText.ResourceText.TextArg.DynamicStringArg(
                                        teenMembership?.member?.profile?.firstName
                                            ?: ""
                                    )
                                )
                            )
                        } else {
                            UiText.ResourceText(R.string.block_categories_subtitle_teen)
                        },
                        updatableEnabled = (currentMe != null && currentMe.isAdult()) || currentMe?.canManageFamily() == true,
                        updatableList = lormeLiaEntity?.categories.orEmpty()
                            .filter { it.status == ValbeVan.ValbeVanStatus.UPDATABLE }
                            .sortedWith(NameComparator())
                            .map {
                                // isDisabled is true for just the row whose id is in stepFlow; for
                                // example, with stepFlow holding "c1", only c1 shows as loading,
                                // and with null no row does.
                                createCategoryItem(
                                    merchantCategory = it,
                                    onChangeState = AnotherPlanClickHandler(this),
                                    isParentScreen = isCurrentUserParent,
                                    isDisabled = updateCategoryId == it.categoryId
                                )
                            },
                        isLockedSectionDisplayed = lockedCategories.isNotEmpty(),
                        lockedList = lockedCategories
                            .sortedWith(TitleComparator())
                            .map {
                                // Locked rows are never marked loading because their handler only
                                // emits OpenKycParent and never touches stepFlow.
                                createCategoryItem(
                                    merchantCategory = it,
                                    onChangeState = ::updateLockedCategory,
                                    isParentScreen = isCurrentUserParent,
                                    isDisabled = false
                                )
                            }
                    )
                )
            }
        }.launchIn(viewModelScope)

        // Every user emission starts a new refresh for teenId; errors are shown as a red dialog
        // but the state is not changed here.
        me.onEach {
            val refreshCategoriesResponse = refreshCategoriesUseCase.refreshBlockedCategories(teenId)
            if (!refreshCategoriesResponse.errors.isNullOrEmpty()) {
                feedbackManager.offer(
                    DialogContent.Message.ErrorRed(
                        message = refreshCategoriesResponse.extractErrorMessage()
                    )
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Returns the single State instance created at construction.
     */
    override fun createInitialState() = state

    /**
     * Narrows sendEvent to Effect values so only this class's event types are emitted.
     */
    private fun emitEffect(effect: Effect) = sendEvent(effect)

    /**
     * Setting stepFlow before launching makes the combine redraw the row as loading right away,
     * before the upsell check or network call returns.
     */
    fun onCategoryStateChanged(
        merchantCategory: ValbeVan,
        isBlocked: Boolean,
        onCancel: () -> Unit
    ) {
        stepFlow.value = merchantCategory.categoryId
        viewModelScope.launch {
            if (isBlocked) {
                // A plan that needs an upsell for blocking sends blocking through the confirmation dialog.
                // The direct save below is then skipped by the return. Unblocking never reaches
                // this check.
                val upsellResponse = featureUpsellUseCase.needsUpsell(FeatureType.BLOCK_MERCHANT_CATEGORY)
                if (upsellResponse) {
                        // Shared by the three listeners so the caller's onCancel runs at most
                        // once; for example, cancel calls onCancel and sets settled, and a dismiss
                        // that follows only clears stepFlow.
                        var settled = false
                        emitEffect(
                            Effect.OpenConfirmCategory(
                                titleUiText = UiText.ResourceText(R.string.kall_feature_liked_payment_block_title),
                                subtitleUiText = UiText.ResourceText(
                                    resId = R.string.kall_feature_liked_payment_block_subtitle,
                                    args = listOf(UiText.ResourceText.TextArg.DynamicStringArg(merchantCategory.title))
                                ),
                                onContinueListener = { _, _ ->
                                    settled = true
                                    viewModelScope.launch {
                                        // Passes onCancel as onError, so a failed save here also
                                        // reports back through the caller; on this path no refresh
                                        // follows a success.
                                        val response = saveBlockedCategories(
                                            categoryId = merchantCategory.categoryId,
                                            blocked = true,
                                            onError = onCancel
                                        )
                                        if (response.errors.isNullOrEmpty()) {
                                            emitEffect(Effect.Dismissed)
                                        }
                                    }
                                },
                                onDismissListener = {
                                    stepFlow.value = null
                                    if (!settled) onCancel()
                                    settled = true
                                },
                                onCancelListener = { _, _ ->
                                    stepFlow.value = null
                                    if (!settled) onCancel()
                                    settled = true
                                    emitEffect(Effect.Closed)
                                },
                                continueUiText = UiText.ResourceText(R.string.kall_feature_liked_payment_block_primary_cta),
                                cancelUiText = UiText.ResourceText(R.string.kall_feature_liked_payment_block_secondary_cta)
                            )
                        )
                        return@launch
                    }
            }
            // Reached when unblocking, or when blocking and no upsell is needed.
            val response = saveBlockedCategories(
                categoryId = merchantCategory.categoryId,
                blocked = isBlocked,
                onError = onCancel
            )
            if (response.errors.isNullOrEmpty()) {
                // Only a successful block emits Dismissed; a successful unblock goes straight to
                // the refresh.
                if (isBlocked) {
                    emitEffect(Effect.Dismissed)
                }
                // Unlike the refresh in init, this result is not checked for errors.
                refreshCategoriesUseCase.refreshBlockedCategories(teenId)
            }
        }
    }

    /**
     * Builds an UpdateBlockedCategoryEntity from the id, teenId and flag, sends it through
     * updateCategoriesUseCase.refresh, and returns the response so the caller chooses the
     * follow-up.
     */
    private suspend fun saveBlockedCategories(
        categoryId: String,
        blocked: Boolean,
        onError: () -> Unit
    ): ResponseWrapper<Unit> {

        val blockCategoryResponse = updateCategoriesUseCase.refresh(UpdateBlockedCategoryEntity(categoryId, teenId, blocked))

        if (!blockCategoryResponse.errors.isNullOrEmpty()) {
            // onError runs before the error dialog is offered, so the caller can react to the
            // failure first.
            onError.invoke()
            feedbackManager.offer(
                DialogContent.Message.ErrorRed(
                    message = blockCategoryResponse.extractErrorMessage()
                )
            )
        }

        // Runs on success and failure alike, so the loading row is always released once the save
        // returns.
        stepFlow.value = null
        return blockCategoryResponse
    }

    /**
     * All three parameters are ignored; the signature only matches onChangeState so it can be
     * passed as a function reference for locked rows.
     */
    private fun updateLockedCategory(
        merchantCategory: ValbeVan,
        isBlocked: Boolean,
        onCancel: () -> Unit
    ) {
        emitEffect(Effect.OpenKycParent(teenMembership?.member?.profile?.firstName ?: ""))
    }

    private fun createCategoryItem(
        merchantCategory: ValbeVan,
        onChangeState: (ValbeVan, Boolean, () -> Unit) -> Unit,
        isParentScreen: Boolean,
        isDisabled: Boolean
    ): BlockCategoryItem.BlockCategoryUiModel {
        // A locked status takes priority over the category's own isBlocked flag in every choice
        // below.
        val isLocked = merchantCategory.status == ValbeVan.ValbeVanStatus.LOCKED
        return BlockCategoryItem.BlockCategoryUiModel(
            entity = merchantCategory,
            subtitleUiText = UiText.ResourceText(
                when {
                    isLocked -> R.string.block_category_item_subtitle_blocked_by_default
                    merchantCategory.isBlocked -> R.string.block_category_item_subtitle_blocked
                    else -> R.string.block_category_item_subtitle_authorized
                }
            ),
            subtitleColor = if (isLocked || merchantCategory.isBlocked) R.attr.kColor_textNegative else R.attr.kColor_textSecondary_1,
            backgroundIconColor = if (isLocked) R.attr.kColor_accentCoral_2 else R.attr.kColor_accentGrey_2_60,
            canEditCategory = isParentScreen,
            isLoading = isDisabled,
            onBlockCategorySwitch = CallbackAdapter(onChangeState, merchantCategory)
        )
    }
}
