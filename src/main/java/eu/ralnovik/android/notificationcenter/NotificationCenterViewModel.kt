package eu.ralnovik.android.notificationcenter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.di2.FeatureChecker
import app.di2.StateViewModel
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import app.preferences.PreferencesStore
import app.ui.text.UiText
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.ResponseWrapper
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

    data class ActionResult(val actions: Actions) {
        companion object {
            fun from(actions: Actions) = ActionResult(actions)
        }
    }

    sealed class Actions {
        object Loading : Actions()
        object Error : Actions()
        object Dismiss : Actions()
        object ShowExplanation : Actions()
        data class Empty(val state: EmptyState) : Actions()
        data class Items(val items: List<Any>) : Actions()
        data class ResponseResult(val message: String) : Actions()
        data class ShowNotificationState(val item: NotificationItem, val isParent: Boolean) : Actions()
    }

    sealed class Effect : StateViewModel.UiEvent {
        object Dismiss : Effect()
        data class OpenUrl(val url: String) : Effect()
        data class ShowNotification(val content: DialogContent) : Effect()
        data class ShowTopup(val userId: String?, val topupRequest: TopupRequest) : Effect()
    }

    data class EmptyState(
        @StringRes val textTitle: Int,
        @StringRes val textInfo: Int,
        @DrawableRes val imageRes: Int,
        val referralText: UiText,
        val isParent: Boolean
    )

    data class Banner(
        val title: String,
        val body: String,
        val buttonTitle: String,
        val onClickUrl: String?,
        val withCelebration: Boolean,
        @DrawableRes val kardyIconRes: Int
    )

    data class NotificationItem(
        val id: String,
        val title: String,
        val onClickUrl: String?,
        val body: String,
        val icon: String,
        val banner: Banner?,
        val isRead: Boolean,
        val isDone: Boolean,
        val createdAt: Date,
        val sharableText: String? = null
    )

    enum class NotificationKind { TEEN, TEEN_AWAIT, PARENT }

    data class MoneyRequestItem(
        val id: String,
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
        val kind: NotificationKind,
        val createdAt: Date,
        val isParent: Boolean
    )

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

    /** Publishes the money requests first, then the notifications, newest first. */
    fun publishNotifications() =
        updateState { ActionResult(Actions.Items(moneyRequests + items.sortedByDescending { it.createdAt })) }

    fun publishState() = publishNotifications()

    fun refreshItems() = publishNotifications()

    fun markAsRead(id: String) = markItemRead(id)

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
        /** A request answer failed: its message is shown and the list published again. */
        fun handleFailure(viewModel: NotificationCenterViewModel, indexInList: Int, wrapper: ResponseWrapper<Boolean>) {
            viewModel.updateState(WrapResponseAction(wrapper))
            viewModel.refreshItems()
        }
    }
}
