/*
 * A screen that renders a notification list from NotificationCenterViewModel state and sends user
 * actions back to that view model. onViewCreated sets up the toolbar, the adapter, swipe handling,
 * pull-to-refresh and four activity-result launchers, then observes the state LiveData and the
 * one-shot events. Each state case toggles between the empty layout, the list and the refresh
 * spinner, or opens a dialog, bottom sheet or timer. Adapter and dialog callbacks often edit
 * viewModel.notifications in place and then call publishState, so the list redraws from local data
 * without a reload.
 */
package eu.ralnovik.android.notificationcenter

import notificationcenter.actions.ActivityResultConfirmListener
import notificationcenter.actions.ActivityResultDeleteListener
import notificationcenter.actions.GpayResultObserver
import notificationcenter.actions.NotificationEventObserver
import notificationcenter.actions.NotificationRefreshListener
import notificationcenter.actions.ResetLoadingCallback
import app.analytics.AnalyticsEvent
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import alvibex.TopUpSuccessDialog
import com.google.android.material.snackbar.Snackbar
import app.dialog.FeedbackDialog
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentNotificationCenterBinding
import eu.ralnovik.android.home.HomeFlowController
import app.extensions.styleErrorSnackbar
import app.feedback.FeedbackRenderer
import app.util.PriceFormatter
import app.di2.observeEvents
import org.koin.android.ext.android.inject
import results.SettingsResultListener
import app.ui.text.UiText
import app.timer.TimerFragment
import app.timer.TopupType
import topup2.ErrorDialogFactory
import topup2.TopupCvvFragment
import app.ui.text3.setOnSafeClickListener
import app.extensions.setSafeOnClickListener
import app.ui2.viewBinding

class NotificationCenterFragment : BaseCoroutineFragment(R.layout.fragment_notification_center),
    NotificationAdapter.NotificationListener,
    TopupCvvFragment.CvvCallback,
    ErrorDialogFactory.CvvListener {

    /**
     * Every use goes through binding?., so each UI update is skipped whenever this yields null.
     */
    val binding by viewBinding { FragmentNotificationCenterBinding.bind(it) }
    val viewModel by inject<NotificationCenterViewModel>()
    /**
     * Without by, this field holds the Koin Lazy itself, and the controller is resolved only when
     * .value is read.
     */
    val homeDependency = inject<HomeFlowController>()
    val actionHandler by inject<FeedbackRenderer>()
    /**
     * Set inside the binding block in onViewCreated; the Items branch reads it.
     */
    lateinit var notificationAdapter: NotificationAdapter
    /**
     * Each launcher is registered in onViewCreated, and its result goes to a listener object built
     * with this fragment.
     */
    lateinit var cardLauncher: ActivityResultLauncher<Intent>
    lateinit var verifyLauncher: ActivityResultLauncher<Intent>
    lateinit var settingsLauncher: ActivityResultLauncher<Intent>
    lateinit var paymentLauncher: ActivityResultLauncher<Intent>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            (requireActivity() as AppCompatActivity).setSupportActionBar(it.toolbar)
            notificationAdapter = NotificationAdapter(this)
            it.toolbarLayout.title = getString(R.string.notification_title)
            it.rvNotifications.adapter = notificationAdapter

            // The swipe handler gets both the fragment and the binding, so a swipe can reach the
            // fragment's callbacks and the views.
            val touchCallback = SwipeTouchCallback(NotificationSwipeHandler(this@NotificationCenterFragment, it))
            ItemTouchHelper(touchCallback).attachToRecyclerView(it.rvNotifications)

            it.srlNotifications.setOnRefreshListener(NotificationRefreshListener(this@NotificationCenterFragment))
            cardLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ActivityResultConfirmListener(this@NotificationCenterFragment)
            )
            verifyLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultDeleteListener(this@NotificationCenterFragment))

            settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),SettingsResultListener(this@NotificationCenterFragment, 1))

            paymentLauncher=registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
                GpayResultObserver(this@NotificationCenterFragment)
            )


        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so no branch
        // touches a torn-down binding.
        viewModel.state().observe(viewLifecycleOwner) {
            when (val state = it.actions) {
                is NotificationCenterViewModel.Actions.Loading -> showLoading()
                is NotificationCenterViewModel.Actions.Empty -> {
                    binding?.let { view ->
                        view.clEmptyLayout.isVisible = true
                        view.rvNotifications.isVisible = false
                        view.srlNotifications.isRefreshing = false
                        view.tvEmptyNotificationTitle.setText(state.state.textTitle)
                        view.tvEmptyNotificationInfo.setText(state.state.textInfo)
                        view.ivNotificationBell.setImageResource(state.state.imageRes)
                        view.tvReferralAmount.text = state.state.referralText.getSpanned(requireContext())
                        // The click handler gets the whole empty-state object, so it can act on
                        // the state it was shown with.
                        view.layoutReferralAmount.setOnSafeClickListener(ViewClickLauncher(this, state.state))
                    }
                }
                is NotificationCenterViewModel.Actions.Items -> {
                    // applyDiff matches rows by id and compares contents with equals. For old
                    // [a,b] and new [b,c], a is removed, c is inserted and b is rebound only if it
                    // changed.
                    binding?.let { view ->
                        notificationAdapter.applyDiff(
                            currentList = notificationAdapter.items,
                            newList = state.items,
                            areItemsSame = { old, new -> old.id == new.id },
                            areContentsSame = { old, new -> old == new }
                        )
                        // The backing list is replaced only after the diff, because applyDiff was
                        // given this same list as the old one.
                        notificationAdapter.items.clear()
                        notificationAdapter.items.addAll(state.items)
                        view.clEmptyLayout.isVisible = false
                        view.rvNotifications.isVisible = true
                        // Showing items ends any refresh that showLoading started.
                        view.srlNotifications.isRefreshing = false
                    }
                }
                is NotificationCenterViewModel.Actions.ResponseResult -> {
                    binding?.let { view ->
                        view.root?.let {
                            // The error message is anchored to the root view and styled as an
                            // error.
                            Snackbar.make(it, state.message, Snackbar.LENGTH_LONG).apply {
                                styleErrorSnackbar()
                            }.show()
                        }
                    }
                }
                is NotificationCenterViewModel.Actions.ShowNotificationState -> {
                    val item = state.item
                    // An item whose action is done gets a success dialog; any other item gets the
                    // banner-driven FeedbackDialog below.
                    if (item.isActionDone) {
                        val dialog = TopUpSuccessDialog(requireContext()).apply {
                            // The dialog can't be dismissed until the button is pressed, so the
                            // item is always marked read and removed on close.
                            isCancelable = false
                            titleView.setText(R.string.notification_action_done_title)
                            messageView.setText(
                                if (state.isParent)
                                    R.string.notification_parent_action_done_subtitle
                                else
                                    R.string.notification_teen_action_done_subtitle
                            )
                            ctaButton.text = getString(R.string.common_understood)
                            ctaButton.setSafeOnClickListener {
                                isCancelable = true
                                viewModel.markAsRead(item.id)
                                // Removing the item locally and republishing drops the row right
                                // away, without waiting for a refresh.
                                viewModel.notifications.removeAll { it.id == item.id }
                                viewModel.publishState()
                                dismiss()
                            }
                        }
                        dialog.create().show()

                    } else {
                        val dialog = FeedbackDialog(requireContext()).apply {
                            isCancelable = false
                            val bannerAction = item.banner
                            // With no banner, the default illustration is shown and every text
                            // becomes an empty string.
                            setIconRes(bannerAction?.iconRes ?: R.drawable.illustration_notification_banner)
                            title = UiText.DynamicString(bannerAction?.title.orEmpty(), true)
                            subtitle = UiText.DynamicString(bannerAction?.subtitle.orEmpty(), false)
                            setFirstButton(UiText.DynamicString(bannerAction?.buttonText.orEmpty(), true), DialogConfirmListener(this@NotificationCenterFragment, item))
                            // showLottie is set only when the banner asks for it; otherwise the
                            // dialog keeps its own default.
                            if (bannerAction?.showLottie == true)
                                showLottie = true
                        }
                        dialog.create().show()

                    }

                }

                is NotificationCenterViewModel.Actions.ShowExplanation -> {
                    // The explanation fragment is wrapped in a bottom sheet on the activity's
                    // fragment manager.
                    val fragment: BaseCoroutineFragment = NotificationExplanationFragment()
                    LegacyBottomSheetFragment(fragment, false, false, false).show(requireActivity().supportFragmentManager, fragment.fragmentTag)
                    // The list is hidden and the spinner keeps running while the sheet is open.
                    showLoading()

                }

                is NotificationCenterViewModel.Actions.ShowTimer->{
                    // The amount is formatted to a string before it is placed in the top-up
                    // description the timer receives.
                    val amount= PriceFormatter.formatMoney(state.money, true)
                    val topup = TopupType.Topup(
                        childId = state.childId,
                        amount = amount,
                        paymentId = state.paymentId,
                        paymentMethod = state.paymentMethod)
                    // The callback built with this fragment is handed to the timer dialog.
                    val timerFragmentDialog = TimerFragment.createDialog(topup, ResetLoadingCallback(this@NotificationCenterFragment))
                    timerFragmentDialog.show(childFragmentManager, "TimerTopUpFragment")
                }

                else -> {}
            }
        }

        // One-shot events go to a separate observer, so they don't replay as the state LiveData
        // would.
        viewModel.events().observeEvents(this, NotificationEventObserver(this@NotificationCenterFragment, 0))
    }

    /**
     * Hides both the empty layout and the list, leaving only the refresh spinner.
     */
    private fun showLoading() {
        binding?.run {
            clEmptyLayout.isVisible = false
            rvNotifications.isVisible = false
            srlNotifications.isRefreshing = true
        }
    }


    /**
     * Called by the adapter when a notification is dismissed. It sends the read and dismiss
     * requests, then removes the item locally so the row goes away at once.
     */
    override fun onDismiss(id: String) {
        viewModel.markAsRead(id)
        viewModel.fetchDismissActivityError(id)
        viewModel.notifications.removeAll { it.id == id }
        viewModel.publishState()
    }

    override fun onActionConfirmed(id: String, isTeen: Boolean) {
        // The teen flag is passed on so the view model can build the right response.
        viewModel.fetchSendResponse(id, isTeen)

    }

    /**
     * Only the CVV goes to the view model; the reason argument is ignored.
     */
    override fun onCvvEntered(resultCvv: String, reason: String) {
        viewModel.fetchAuthorizeTopup(resultCvv)
    }

    /**
     * Each see-all type sets its own flag on the view model; other types only republish the
     * current state.
     */
    override fun onSeeAllClicked(viewType: NotificationAdapter.NotificationViewType) {
        when (viewType) {
            NotificationAdapter.NotificationViewType.SEE_ALL_MONEY_REQUEST_TEEN -> {
                viewModel.seeAllMoneyRequestTeen = true
            }

            NotificationAdapter.NotificationViewType.SEE_ALL_MONEY_REQUEST_PARENT -> {
                viewModel.seeAllMoneyRequestParent = true
            }

            else -> {}
        }
        viewModel.publishState()
    }

    override fun onResult(error: Int) {
        // Result code 10 continues the top-up; any other code shows the 3DS failure message
        when (error) {
            10 -> {
                viewModel.sendMoney()
            }

            else -> {
                // If the fragment is detached or the binding is gone, no message is shown.
                context?.resources?.getString(R.string.topup_3ds_failure_parent)?.let { message ->
                    binding?.root?.let {
                        Snackbar.make(it, message, Snackbar.LENGTH_LONG).apply {
                            styleErrorSnackbar()
                        }.show()
                    }
                }

            }
        }
    }


    override fun onNotificationClicked(id: String) {
        // The click is tracked before the lookup, so it is counted even when no notification has
        // that id.
        viewModel.analytics.track(AnalyticsEvent.Notification.CLICKED)
        // An unknown id does nothing more.
        viewModel.notifications.find { it.id == id }?.let { notification ->
            if (!notification.isRead) {
                viewModel.markAsRead(id)
            }

            // An unread item is replaced by a read copy appended at the end. For [a,b,c] with a
            // unread, the list becomes [b,c,a'], and the state is republished.
            viewModel.notifications
                .indexOf(notification)
                .takeIf { it != -1 && !viewModel.notifications[it].isRead }
                ?.let { index ->
                    val item = viewModel.notifications.removeAt(index)
                    viewModel.notifications.add(item.copy(isRead = true))
                    viewModel.publishState()
                }

            when {
                // Routing uses the item as found, so a banner or a done action wins over a deep
                // link, and a deep link wins over loading details.
                notification.banner != null || notification.isActionDone -> viewModel.runAction(
                    ShowNotificationAction(notification, viewModel)
                )

                notification.deepLink != null -> viewModel.emitEffect(NotificationCenterViewModel.Effect.OpenDeepLink(notification.deepLink))

                else -> viewModel.fetchNotificationDetails(id)
            }
        }
    }

    override fun onToggleRead(id: String, shouldAddReadId: Boolean) {
        // The flag is passed unchanged to the view model, which handles the request.
        viewModel.fetchToggleRead(id, shouldAddReadId)
    }

    override fun onResume() {
        super.onResume()
        // Every time the screen comes back to the foreground, it asks the view model to refresh.
        viewModel.refresh(false)
    }

    companion object
}
