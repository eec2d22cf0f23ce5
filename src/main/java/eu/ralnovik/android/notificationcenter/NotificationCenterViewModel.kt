package eu.ralnovik.android.notificationcenter

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.di2.FeatureChecker
import app.di2.StateViewModel
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import app.preferences.PreferencesStore
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.TopUpCard
import eu.ralnovik.android.data.models.TopupRequest
import eu.ralnovik.android.data.repositories.ActivityRepository
import eu.ralnovik.android.data.repositories.MoneyRequestRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import io.github.wax911.library.model.request.QueryContainerBuilder
import java.util.Date
import kotlinx.coroutines.launch
import notificationcenter.actions.fetchActivityItemErrors

/**
 * View model of the notification centre: the user's activity items (notifications) and money
 * requests, read from [ActivityRepository] and the profile, and the actions on them (read,
 * dismiss, answer a top-up or money request). Built by app.di2.NotificationCenterViewModelDefinition.
 */
class NotificationCenterViewModel(
    val meRepository: MeRepository2,
    val moneyRequestRepository: MoneyRequestRepository,
    val activityRepository: ActivityRepository,
    val topupRepository: TopupRepository2,
    val preferencesStore: PreferencesStore,
    checkFeature: FeatureChecker? = null,
    analyticsTracker: AnalyticsTracker,
    kotlinLegacyBridgeRepository: ConstantsRepository2,
    val vaultRepository: VaultRepository2,
    val feedbackEventBus: FeedbackEventBus,
) : StateViewModel<NotificationCenterViewModel.ActionResult>() {

    val config = checkFeature
    val analytics = analyticsTracker
    val constantsRepository = kotlinLegacyBridgeRepository

    /** The profile's repository, as the top-up coroutines name it. */
    val userRepository get() = meRepository

    /** Notifications shown, refilled by [LoadNotificationsLambda]. */
    var items: MutableList<NotificationItem> = mutableListOf()
    val notifications get() = items

    /** Money and top-up requests, refilled by [LoadMoneyRequestsLambda]. */
    val moneyRequests: MutableList<MoneyRequestItem> = mutableListOf()

    var isParentAccount = false
    val isParent: Boolean get() = meRepository.canManageFamily()

    var seeAllMoneyRequestTeen = false
    var seeAllMoneyRequestParent = false
    var selectedMoneyRequestId = ""
    var selectedTopupRequestId = ""
    var topupRequestId = ""
    var requesterId: String? = null
    var paymentId: String? = null
    var message: String? = ""
    /** The top-up card that pays an accepted request (LoadTopUpCardCoroutine). */
    var selectedCard: TopUpCard? = null

    data class ActionResult(val actions: Actions) {
        companion object {
        /** Money requests shown before the "see all" row. */
        const val MONEY_REQUESTS_SHOWN = 2

            fun from(actions: Actions) = ActionResult(actions)
        }
    }

    sealed class Actions {
        object Loading : Actions()
        object Error : Actions()
        object Dismiss : Actions()
        object ShowExplanation : Actions()
        data class Empty(val state: EmptyState) : Actions()
        data class Items(val items: List<NotificationAdapter.Row>) : Actions()
        data class ResponseResult(val message: String) : Actions()
        data class ShowNotificationState(val item: NotificationItem, val isParent: Boolean) : Actions()
        /** An accepted top-up request is being paid: the timer follows the payment [paymentId]. */
        data class ShowTimer(
            val money: Money,
            val childId: String?,
            val paymentId: String,
            val paymentMethod: AnalyticsEvent.PaymentMethodEvent.PaymentMethod?
        ) : Actions()
    }

    /**
     * The events the screen's observer (notificationcenter.actions.NotificationEventObserver)
     * acts on; [Effect]s are events too, and the observer leaves those it has no branch for.
     */
    sealed class Event : StateViewModel.UiEvent {
        data class OpenLink(val uri: Uri, val openInParent: Boolean) : Event()
        data class AddCard(val topupRequest: TopupRequest) : Event()
        data class AskCvv(val id: String) : Event()
        data class ShowCvvHelp(val id: String) : Event()
        data object RequestPasscode : Event()
        data class SelectCard(val cardId: String) : Event()
        data class PayWithGooglePay(val request: TopupRequest) : Event()
        data class Share(val text: String) : Event()
        data class HandleAction(val action: DialogContent) : Event()
    }

    sealed class Effect : Event() {
        object Dismiss : Effect()
        data class OpenUrl(val url: String) : Effect()
        data class OpenDeepLink(val url: String) : Effect()
        data class ShowNotification(val content: DialogContent) : Effect()
        data class ShowTopup(val userId: String?, val topupRequest: TopupRequest) : Effect()
    }

    /** The referral offer the empty state shows: a parent's opens the parent referral page. */
    interface ReferralItem {
        val isParentReferral: Boolean
    }

    data class EmptyState(
        @StringRes val textTitle: Int,
        @StringRes val textInfo: Int,
        @DrawableRes val imageRes: Int,
        val referralText: UiText,
        val isParent: Boolean
    ) : ReferralItem {
        override val isParentReferral get() = isParent
    }

    data class Banner(
        val title: String,
        val body: String,
        val buttonTitle: String,
        val onClickUrl: String?,
        val withCelebration: Boolean,
        @DrawableRes val kardyIconRes: Int
    ) {
        val iconRes get() = kardyIconRes
        val subtitle get() = body
        val buttonText get() = buttonTitle
        val showLottie get() = withCelebration
    }

    data class NotificationItem(
        override val id: String,
        val title: String,
        val onClickUrl: String?,
        val body: String,
        val icon: String,
        val banner: Banner?,
        val isRead: Boolean,
        val isDone: Boolean,
        val createdAt: Date,
        val sharableText: String? = null
    ) : NotificationAdapter.Row {
        /** A done notification shows the "action done" dialog when opened. */
        val isActionDone get() = isDone
        val deepLink: String? = onClickUrl
        val read get() = isRead
        val subtitle get() = body
        val iconUrl get() = icon
        val date get() = createdAt

        override fun viewType() = NotificationAdapter.NotificationViewType.NOTIFICATION
    }

    /**
     * The three money request rows: a debt the teen is asked to pay (pending), a child's top-up
     * request that a parent answers (request), and the teen's own request waiting for a parent (await).
     */
    enum class MoneyRequestKind { TEEN_PENDING, TEEN_REQUEST, TEEN_AWAIT }

    /** The header above a group of rows; a [count] of -1 shows the bare title. */
    data class SectionItem(
        @StringRes val titleRes: Int,
        @StringRes val pluralRes: Int,
        val count: Int
    ) : NotificationAdapter.Row {
        override val id get() = "section_$titleRes"
        override fun viewType() = NotificationAdapter.NotificationViewType.SECTION
    }

    /** The "see all" row under the first money requests of a parent or a teen. */
    data class SeeAllItem(val isParent: Boolean) : NotificationAdapter.Row {
        override val id get() = "see_all_$isParent"
        fun kind() =
            if (isParent) NotificationAdapter.NotificationViewType.SEE_ALL_MONEY_REQUEST_PARENT
            else NotificationAdapter.NotificationViewType.SEE_ALL_MONEY_REQUEST_TEEN
        override fun viewType() = kind()
    }

    data class MoneyRequestItem(
        override val id: String,
        val firstName: String,
        val lastName: String?,
        val amount: Money,
        val reason: String?,
        @StringRes val titleId: Int,
        @StringRes val subtitleId: Int,
        @StringRes val reasonId: Int,
        @StringRes val rejectButtonId: Int,
        val avatarUrl: String? = null,
        @DrawableRes val avatarUrlDrawableId: Int? = null,
        val kind: MoneyRequestKind,
        val createdAt: Date,
        val isParent: Boolean,
        val isLoading: Boolean = false,
        /** A pending debt has no title string: its title is the requester's name and this text. */
        val titleSuffix: String = ""
    ) : NotificationAdapter.Row {
        val requesterName get() = listOfNotNull(firstName, lastName).filter { it.isNotEmpty() }.joinToString(" ")
        val titleRes get() = titleId
        val subtitleRes get() = subtitleId
        val notes get() = reason
        val notesRes get() = reasonId
        val date get() = createdAt
        val positiveLabelRes get() = R.string.notification_money_request_accept
        val negativeLabelRes get() = rejectButtonId
        @DrawableRes val iconRes: Int? = avatarUrlDrawableId
        /** Every row's buttons answer the request (accept, or reject/cancel). */
        val confirmable get() = true

        override fun viewType() = NotificationAdapter.NotificationViewType.MONEY_REQUEST
    }

    override fun createInitialState() = ActionResult(Actions.Loading)

    fun state(): LiveData<ActionResult> = stateLiveData

    fun events() = eventLiveData

    fun postEffect(effect: Effect) = sendEvent(effect)

    fun sendEffect(effect: Effect) = sendEvent(effect)

    /** Shows the loading state, or (false) the list again. */
    fun setLoading(loading: Boolean = true) =
        if (loading) updateState { ActionResult(Actions.Loading) } else publishNotifications()

    /** Loads the notifications, then the money requests, and publishes them. */
    fun refresh(@Suppress("UNUSED_PARAMETER") force: Boolean = false) {
        setLoading()
        viewModelScope.launch { LoadNotificationsLambda(this@NotificationCenterViewModel)() }
    }

    /**
     * Publishes the money requests first (the first [MONEY_REQUESTS_SHOWN] under their section,
     * then a "see all" row until it is tapped), then the notifications, newest first.
     */
    fun publishNotifications() = updateState { ActionResult(Actions.Items(rows())) }

    private fun rows(): List<NotificationAdapter.Row> {
        val rows = mutableListOf<NotificationAdapter.Row>()
        if (moneyRequests.isNotEmpty()) {
            val seeAll = if (isParentAccount) seeAllMoneyRequestParent else seeAllMoneyRequestTeen
            rows += SectionItem(R.string.notification_section_money_request, R.string.notification_section_money_requests, moneyRequests.size)
            rows += if (seeAll) moneyRequests else moneyRequests.take(MONEY_REQUESTS_SHOWN)
            if (!seeAll && moneyRequests.size > MONEY_REQUESTS_SHOWN) rows += SeeAllItem(isParentAccount)
            rows += SectionItem(R.string.notification_section_notifications, R.string.notification_section_notifications, -1)
        }
        rows += items.sortedByDescending { it.createdAt }
        return rows
    }

    fun publishState() = publishNotifications()

    fun refreshItems() = publishNotifications()

    fun markAsRead(id: String) = markItemRead(id)

    fun emitEffect(effect: Effect) = sendEvent(effect)

    /** Dialogs shown by the screen's feedback renderer (the Google Pay screen's error...). */
    val dialogContent = DialogSink()

    inner class DialogSink {
        fun emit(content: DialogContent) = feedbackEventBus.offer(content)
    }

    /** The money request that waits on the passcode check before it is confirmed. */
    var requestId = ""

    /** The passcode was checked: the waiting request is confirmed. */
    fun confirmDelete() {
        fetchSendResponse(requestId, true)
        requestId = ""
    }

    /** The banner dialog was acknowledged: its notification leaves the list. */
    fun removeNotification(id: String) {
        markItemRead(id)
        items.removeAll { it.id == id }
        publishNotifications()
    }

    /** Replaces the state through one of the screen's reducers (ShowNotificationAction...). */
    fun runAction(action: (ActionResult) -> ActionResult) = updateState(action)

    /** A notification without banner or link: its item is read again and shown as a dialog. */
    fun fetchNotificationDetails(id: String) {
        viewModelScope.launch {
            activityRepository.fetchActivityItems().data?.firstOrNull { it.id == id }?.let { item ->
                items.firstOrNull { it.id == item.id }?.let { updateState(ShowNotificationAction(it, this@NotificationCenterViewModel)) }
            }
        }
    }

    /** Marks the notification read ([shouldAddReadId]) or shows it unread again. */
    fun fetchToggleRead(id: String, shouldAddReadId: Boolean) {
        val index = items.indexOfFirst { it.id == id }
        if (index != -1) items[index] = items[index].copy(isRead = shouldAddReadId)
        if (shouldAddReadId) markItemRead(id)
        publishNotifications()
    }

    /**
     * Answers a money request row: a debt is paid or rejected, a child's top-up request is
     * accepted (the top-up screen opens) or declined, and the teen's own request is cancelled.
     */
    fun fetchSendResponse(id: String, accepted: Boolean) {
        val request = moneyRequests.firstOrNull { it.id == id } ?: return
        viewModelScope.launch {
            when {
                request.kind == MoneyRequestKind.TEEN_PENDING && !accepted -> answerMoneyRequest(id)
                request.kind == MoneyRequestKind.TEEN_PENDING -> {
                    val result = moneyRequestRepository.acceptMoneyRequest(QueryContainerBuilder().putVariable("moneyRequestId", id))
                    if (result.data == true) removeMoneyRequest(id) else handleFailure(this@NotificationCenterViewModel, -1, result)
                }
                request.kind == MoneyRequestKind.TEEN_REQUEST && accepted -> {
                    topupRequestId = id
                    selectedTopupRequestId = id
                    meRepository.getMe()?.topupRequestsFromChildren?.firstOrNull { it.id == id }?.let {
                        requesterId = it.requester?.id
                        sendEffect(Effect.ShowTopup(requesterId, it))
                    }
                }
                else -> {
                    val query = QueryContainerBuilder().putVariable("requestId", id)
                    val result = if (request.kind == MoneyRequestKind.TEEN_AWAIT) moneyRequestRepository.cancelTopupRequest(query)
                        else moneyRequestRepository.declineTopupRequest(query)
                    if (result.data == true) removeMoneyRequest(id) else handleFailure(this@NotificationCenterViewModel, -1, result)
                }
            }
        }
    }

    private suspend fun answerMoneyRequest(id: String) {
        val result = moneyRequestRepository.rejectMoneyRequest(QueryContainerBuilder().putVariable("moneyRequestId", id))
        if (result.data == true) removeMoneyRequest(id) else handleFailure(this, -1, result)
    }

    private fun removeMoneyRequest(id: String) {
        moneyRequests.removeAll { it.id == id }
        publishNotifications()
    }

    /** An accepted request is paid with the last used top-up card: its CVV is asked (or Google Pay, or a new card). */
    fun loadTopUpCard() {
        viewModelScope.launch { LoadTopUpCardCoroutine(this@NotificationCenterViewModel, topupRepository.getTopupInput()?.cardId.orEmpty()).invoke(this) }
    }

    /** Accepts the selected top-up request with the card's [cvv]; the secure form opens next. */
    fun fetchAuthorizeTopup(cvv: String) {
        viewModelScope.launch { topupAccountCoroutine(this@NotificationCenterViewModel, cvv) }
    }

    /** The 3-D Secure check passed: the timer follows the accepted top-up's payment. */
    fun sendMoney() {
        val payment = paymentId ?: return refresh()
        paymentId = null
        viewModelScope.launch {
            val request = meRepository.getMe()?.topupRequestsFromChildren?.firstOrNull { it.id == topupRequestId }
            updateState {
                ActionResult(
                    Actions.ShowTimer(request?.amount ?: Money.default(), request?.requester?.id, payment, AnalyticsEvent.PaymentMethodEvent.PaymentMethod.Card)
                )
            }
        }
    }

    fun markItemRead(id: String) {
        viewModelScope.launch {
            activityRepository.markActivityItemRead(QueryContainerBuilder().putVariable("activityItemId", id))
        }
    }

    /** Deletes the activity item on the server; a failure is logged. */
    fun fetchDismissActivityError(id: String) {
        viewModelScope.launch {
            fetchActivityItemErrors(id)
        }
    }

    companion object {
        /** Money requests shown before the "see all" row. */
        const val MONEY_REQUESTS_SHOWN = 2

        /** A request answer failed: its message is shown and the list published again. */
        fun handleFailure(viewModel: NotificationCenterViewModel, indexInList: Int, wrapper: ResponseWrapper<Boolean>) {
            viewModel.updateState(WrapResponseAction(wrapper))
            viewModel.refreshItems()
        }
    }
}
