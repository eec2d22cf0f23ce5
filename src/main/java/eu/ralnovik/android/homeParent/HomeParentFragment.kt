/*
 * Drives the parent home screen by turning the ParentHomeViewModel LiveData into views. The
 * banners stream fills the pager. The state stream fills the children list, the referral block,
 * the header and the Compose cards, or shows a birthday sheet. The events stream goes to onEvent.
 * Clicks from the banner adapter, the child list adapter and the transactions helper come back
 * through the three listener interfaces. They open bottom sheets or activities, or dispatch
 * actions to the view model. Screens started with startActivityForResult return through
 * onActivityResult to handleActivityResult, which refreshes the view model. Several pieces are
 * created in onViewCreated and rely on it running first: the view binding,
 * lastTransactionsLifecycleObserver (removed again in onDestroyView) and the wiring of both
 * adapters.
 */
package eu.ralnovik.android.homeParent

import app.feedback.DialogContent
import app.feedback.FeedbackRenderer
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.banner.BannerAdapter
import app.banner.BannerType
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import app.cardinfo.CardShortageDialog
import childinvite.PaymentItem
import children.ChildListAdapter
import com.batch.android.Batch
import com.google.android.material.tabs.TabLayoutMediator
import app.constants.ConstantsRepository
import app.di2.observeEvents
import app.di2.FlowType
import app.di2.KycStartGate
import app.util.DateUtils
import app.ui.text3.dpToPx
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.KycGlobalStatus
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.ObratroStatus
import app.binding.FragmentHomeParentBinding
import app.flow3.DeepLinkHandler
import eu.ralnovik.android.gartatix.GartaTixActivity
import eu.ralnovik.android.home.ChurningFragment
import eu.ralnovik.android.homeParent.child.ChildDetailActivity
import eu.ralnovik.android.lorvinia.root.LorviNiaActivity
import eu.ralnovik.android.rating.RatingActivity
import eu.ralnovik.android.topup.parent.ParentTopupActivity
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kyc.KycFragment
import links.WebLinkProvider
import app.notification.NotificationPermissionFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.childselect.TopUpIntroFragment
import app.extensions2.isInConfirmationWindow
import preferences.AppPreferences
import app.preferences.DataStore
import transactions.TransactionsViewModel
import app.dialog.BottomSheetDialogBuilder
import app.ui.text.UiText
import app.transaction.TransactionDetailFragment
import transactions.TransferFragment
import app.ui.text3.setOnSafeClickListener
import ui.toPlainText
import app.ui2.viewBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.content.DialogInterface
import eu.ralnovik.android.home.HomeFlowController
import eu.ralnovik.android.rating.RatingPrompter
import kyc.OrderCardInfoContent
import app.preferences.DismissalStore
import customerservice.CustomerServiceFacade
import topup2.IncentiveTopupFragment
import app.theme2.ColorProvider
import androidx.compose.ui.graphics.Color
import androidx.activity.result.ActivityResult
import app.di2.StateViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.ralnovik.android.recurring.RecurringTopupActivity
import eu.ralnovik.android.recurring.RecurringTopupDetailsActivity
import eu.ralnovik.android.recurring.confirm.RecurringTopupConfirmActivity

/**
 * Implements the child list, transfer and banner callbacks, so the adapters and the transactions
 * helper call back into this fragment, which then decides which sheet, screen or view model action
 * follows.
 */
class HomeParentFragment : BaseCoroutineFragment(R.layout.fragment_home_parent),
    ChildListAdapter.Listener,
    TransferFragment.TransferHandler,
    BannerAdapter.BannerListener {

    private val customerServiceFacade: CustomerServiceFacade by inject()
    private val flowController: HomeFlowController by inject()
    /**
     * Held as a Lazy rather than delegated, so the RatingPrompter is only resolved when .value is
     * first read.
     */
    val cardLayout: Lazy<RatingPrompter> = inject()
    private val dismissalStore: DismissalStore by inject()
    private val kycStartGate: KycStartGate by inject()

    // Remembers when the launched screen was left without a positive result
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            lifecycleScope.launch {
                // Any result other than RESULT_OK, including RESULT_CANCELED from back navigation,
                // records Date().time, the current time in epoch milliseconds; the write runs
                // inside lifecycleScope.launch.
                if (result.resultCode != Activity.RESULT_OK) {
                    dismissalStore.saveDismissedAt(Date().time)
                }
            }
        }

    private val deeplinkHandler: DeepLinkHandler by inject()

    /**
     * Nullable because the delegate yields null while no view exists; every read below goes
     * through ?. or a local null check.
     */
    val binding: FragmentHomeParentBinding? by viewBinding(FragmentHomeParentBinding::bind)
    /**
     * Assigned only in onViewCreated, and only when binding is non-null; onDestroyView reads it
     * unconditionally, so it must be set by then or the lateinit access throws.
     */
    lateinit var lastTransactionsLifecycleObserver: TransferFragment
    val viewModel: ParentHomeViewModel by viewModel()
    /**
     * Both properties are used below: banners, state, events, orderCardPopup and action dispatch
     * go through viewModel, while children, me, childMembership and the refresh calls mostly go
     * through parentHomeViewModel.
     */
    val parentHomeViewModel: ParentHomeViewModel by viewModel()
    val lastTransactionsState: TransactionsViewModel by viewModel()
    val ratingPreferences: AppPreferences by inject()
    val webLinks: WebLinkProvider by inject()
    val configProvider: HomeFlowController by inject()
    val bannerAdapter = BannerAdapter()
    /**
     * Built once, on first access (binding.rvChildren.adapter in onViewCreated). It captures the
     * user id at that moment, or "" when me() is null, and the isPaying flag; later changes to
     * either do not rebuild it.
     */
    val childListAdapter: ChildListAdapter by lazy {
        ChildListAdapter(parentHomeViewModel.me()?.id ?: "", parentHomeViewModel.isPaying())
    }
    val alertDialogs: FeedbackRenderer by inject()
    val analyticsTracker: AnalyticsTracker by inject()
    val preferencesStore: DataStore by inject()
    val kycDialogs: KycStartGate by inject()
    val couponRepository: ConstantsRepository by inject()
    /**
     * True only until the first onResume; that one call passes true to refresh, and every later
     * resume passes false.
     */
    var firstResume = true

    /**
     * Registered as a field so it exists before the fragment reaches STARTED, as the Activity
     * Result API requires; the result goes to onActivityResultGartaTix.
     */
    val gartaTixLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onActivityResultGartaTix(this, result)
    }

    /**
     * Receives the outcome of an IntentSender launch; onIntentSenderResult re-runs checkAppUpdate
     * when the result is not RESULT_OK.
     */
    val intentSenderLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            onIntentSenderResult(this, result)
        }

    /**
     * Each handled banner type opens its own sheet, screen or dialog and returns; types with no
     * branch fall to else and do nothing.
     */
    override fun onBannerClicked(banner: BannerAdapter.BannerItem) {
        when (banner.type) {
            BannerType.KYC_FAILED, BannerType.KYC_PENDING -> {
                // Shown on childFragmentManager under this fragment's own fragmentTag, the same
                // sheet the NotPaying event opens in onEvent.
                ChurningFragment.newInstance(ChurningFragment.Type.Reason.NotPaying)
                    .show(childFragmentManager, fragmentTag)
                return
            }

            BannerType.NOTIFICATION_PERMISSION -> {
                val notificationPermissionFragment2 = NotificationPermissionFragment()
                // Reuses any arguments the fragment already has, or starts a new Bundle, then
                // stores an explicit null under EXTRA_FLOW.
                val arguments = notificationPermissionFragment2.arguments ?: Bundle()
                arguments.putParcelable("EXTRA_FLOW", null)
                notificationPermissionFragment2.arguments = arguments
                // Dismissable by the user, and shown on the activity's supportFragmentManager
                // rather than on childFragmentManager.
                val sheetContent = LegacyBottomSheetFragment(
                    notificationPermissionFragment2,
                    dismissable = true
                )
                val supportFragmentManager = requireActivity().supportFragmentManager
                sheetContent.show(
                    supportFragmentManager,
                    notificationPermissionFragment2.fragmentTag
                )
                return
            }

            BannerType.KYC_TOPUP, BannerType.GARTATIX_ND_KYC -> {
                val kycFragment = KycFragment()
                val sheetContent = LegacyBottomSheetFragment(
                    kycFragment,
                    dismissable = true
                )
                val supportFragmentManager = requireActivity().supportFragmentManager
                sheetContent.show(supportFragmentManager, kycFragment.fragmentTag)
                return
            }

            BannerType.MISSING_GARTATIX_INCENTIVES -> {
                val intent = GartaTixActivity.Launcher.createIntent(requireContext())
                // Launched through gartaTixLauncher, so a RESULT_OK on return triggers
                // refresh(false) in onActivityResultGartaTix.
                gartaTixLauncher.launch(intent)
                return
            }

            BannerType.CHILD_KYC_REQUIRED -> {
                // A banner without a childId looks up "", and a missing membership or profile
                // gives an empty first name rather than stopping the flow.
                val firstName = parentHomeViewModel.childMembership(banner.childId ?: "")
                    ?.member?.profile?.firstName ?: ""
                val childFragment = PaymentItem.createInstance(firstName, true)
                val sheetContent = LegacyBottomSheetFragment(childFragment)
                val supportFragmentManager = requireActivity().supportFragmentManager
                sheetContent.show(supportFragmentManager, childFragment.fragmentTag)
                return
            }

            BannerType.NEXT_CARD_COUPON -> {
                // Runs in lifecycleScope because the constants are fetched from the repository
                // before any decision; a null .data makes every flag derived from it false.
                lifecycleScope.launch {
                    val constantsEntity = couponRepository.fetchConstants().data
                    val child = parentHomeViewModel.childMembership(banner.childId ?: "")
                    val profile = child?.member?.profile
                    // The parent may order when the constants say the card order needs no KYC, or
                    // when the parent's own KYC is APPROVED. Example: kycRequired = true with a
                    // PENDING status gives false, which leads to the KYC sheet in the else branch.
                    val canOrderCard =
                        constantsEntity?.cardOrder?.let { !it.kycRequired } == true ||
                            parentHomeViewModel.me()?.kyc?.globalStatus == KycGlobalStatus.APPROVED
                    // A missing profile gives age 0, which never passes the >= 15 check. Example:
                    // virtualCouponEnabled with age 15 allows the virtual coupon; age 14 does not.
                    val actualAge = profile?.age ?: 0
                    val isCardShortageCouponVirtualEnabled: Boolean =
                        constantsEntity?.cardOrder?.virtualCouponEnabled == true
                    val isAvailableForVirtual = isCardShortageCouponVirtualEnabled && actualAge >= 15
                    val me = parentHomeViewModel.me()
                    val endedAt = me?.subscription?.cardShortageCouponEndAt
                    // The coupon counts as active only when the subscription has an end date and
                    // DateUtils.getDaysFromToday returns a strictly positive day count for it.
                    val isCardShortageCouponActive =
                        endedAt != null && DateUtils.getDaysFromToday(endedAt, true) > 0

                    // Order of checks: an active coupon shows the two-choice dialog first.
                    // Otherwise a child eligible for virtual gets the shortage dialog. Otherwise
                    // the parent order-card flow starts. If the parent may not order at all, the
                    // KYC gate is shown instead.
                    if (canOrderCard) {
                        if (isCardShortageCouponActive) {
                            // Rendered into requireView(); the dismiss action does nothing extra,
                            // and the ok action opens customer service through onContactUs.
                            alertDialogs.render(
                                requireView(),
                                DialogContent.LegacyContent.TwoChoice(
                                    iconRes = R.drawable.back_navigation_icon,
                                    title = "La commande de carte est indisponible".toPlainText(),
                                    description = "En ce moment vous bénéficiez de 3 mois gratuits si vous utilisez la carte virtuelle uniquement. Contactez-nous si vous souhaitez commander une carte physique, l'offre sera annulée.".toPlainText(),
                                    dismissCta = "C'est compris".toPlainText(),
                                    onDismissActionClicked = {},
                                    okCta = "Nous contacter".toPlainText(),
                                    onOkActionClicked = { onContactUs(this@HomeParentFragment) },
                                ),
                                requireContext(),
                            )
                        } else if (isAvailableForVirtual) {
                            // Confirming in the shortage dialog starts the same
                            // ORDER_CARD_PARENT_INTRO flow as the final else, through
                            // onCardShortageConfirmed.
                            with(CardShortageDialog.Factory.newInstance(false)) {
                                onConfirmCallback = {
                                    onCardShortageConfirmed(this@HomeParentFragment, banner)
                                }
                                show(childFragmentManager, "OrderCardShortageCouponFragment")
                            }
                        } else {
                            startActivity(
                                HomeFlowActivity.Companion.createIntent(
                                    requireContext(),
                                    FlowType.ORDER_CARD_PARENT_INTRO,
                                    banner.childId
                                )
                            )
                        }
                    } else {
                        // Bundle for the KYC start screen, carrying the child's first name
                        // (possibly null) and the order-card KYC title, subtitle and
                        // call-to-action resources.
                        val payload =
                            OnboardingSimpleInformationFragment.StartBundle(
                                firstName = profile?.firstName,
                                isParentInvitation = false,
                                titleResId = R.string.order_card_kyc_required_title,
                                subtitleResId = R.string.order_card_kyc_required_desc,
                                ctaResId = R.string.order_card_kyc_required_cta,
                            )
                        // When the KYC sheet is dismissed, onKycStartDismissed calls
                        // refresh(false) so the new KYC status is read again.
                        kycDialogs.showKycOrStart(
                            fm = childFragmentManager,
                            startBundle = payload,
                            callback = { onKycStartDismissed(this@HomeParentFragment) }
                        )
                    }
                }
            }

            // The child id goes into the intro's arguments under "childId", as "" when the banner
            // has none; this is the last branch, so it needs no return.
            BannerType.TOPUP_INTRO -> {
                val topupIntroFragment = TopUpIntroFragment()
                topupIntroFragment.arguments = topupIntroFragment.arguments ?: Bundle()
                val requireArguments = topupIntroFragment.requireArguments()
                // A fragment result under REQUEST_KEY_TOPUP_INTRO is handled by the listener set
                // in onViewCreated, which reads a child id and a boolean from the bundle.
                val childId = banner.childId ?: ""
                requireArguments.putString("childId", childId)

                topupIntroFragment.show(
                    requireActivity().supportFragmentManager,
                    "TopupChildIntroFragment"
                )
            }

            else -> return
        }

    }

    /**
     * Casting requireActivity() to MainParentActivity assumes that host; any other host throws
     * ClassCastException.
     */
    override fun onCardClicked(cardType: ChildListAdapter.CardType, child: Memberships?) {
        when (cardType) {
            // KARD and KARD_REDUCE do the same thing: they resolve the parent plans link and hand
            // the parsed Uri to the activity's openUri.
            ChildListAdapter.CardType.KARD -> {
                val activity = requireActivity() as MainParentActivity
                val parse = Uri.parse(
                    webLinks.url(WebLinkProvider.Link.Parent.Plans)
                )
                activity.openUri(parse)
            }

            ChildListAdapter.CardType.KARD_REDUCE -> {
                val activity = requireActivity() as MainParentActivity
                val parse = Uri.parse(
                    webLinks.url(WebLinkProvider.Link.Parent.Plans)
                )
                activity.openUri(parse)
            }

            // When the child or its member id is null, the elvis return leaves onCardClicked
            // before any activity is started.
            ChildListAdapter.CardType.KARD_19 -> {
                startActivity(
                    ChildDetailActivity.IntentFactory.createIntent(
                        null,
                        requireContext(),
                        child?.member?.id ?: return
                    )
                )
            }

            else -> Unit
        }
    }

    /**
     * Opens transaction details in a slideable sheet; closing the sheet calls refresh(false) on
     * the home view model.
     */
    override fun onTransactionAction(
        id: String,
        emoji: CharSequence,
        flag: Boolean
    ) {
        val transactionDetailFragment = TransactionDetailFragment.newInstance(id, emoji, flag)
        val sheetContent = LegacyBottomSheetFragment(
            transactionDetailFragment,
            slideable = true,
            shouldRefreshOnClose = {
                parentHomeViewModel.refresh(false)
            }
        ).apply {
            // Set after construction, through apply, so it applies to this sheet instance before
            // it is shown.
            shouldDismiss = false
        }

        val supportFragmentManager = requireActivity().supportFragmentManager
        sheetContent.show(supportFragmentManager, transactionDetailFragment.tag)
    }

    /**
     * Opens a sheet the user cannot dismiss themselves, on the activity's fragment manager.
     */
    override fun onPendingChildClicked(child: Memberships) {
        val pendingChildFragment = PendingChildFragment()
        val sheetContent = LegacyBottomSheetFragment(
            pendingChildFragment,
            dismissable = false
        )

        val supportFragmentManager = requireActivity().supportFragmentManager
        sheetContent.show(supportFragmentManager, pendingChildFragment.fragmentTag)
    }

    override fun onChildActivationClicked(childName: String) {
        // Same sheet as the CHILD_KYC_REQUIRED banner, but with the name the adapter passes
        // instead of one looked up by child id.
        val childFragment = PaymentItem.createInstance(childName, true)
        val sheetContent = LegacyBottomSheetFragment(childFragment)

        val supportFragmentManager = requireActivity().supportFragmentManager
        sheetContent.show(supportFragmentManager, childFragment.fragmentTag)
    }

    override fun onTopupClicked(child: Memberships) {
        // The event is tracked before navigating, with the parent home screen as its source.
        analyticsTracker.track(
            AnalyticsEvent.TopupClicked(AnalyticsEvent.TopupClicked.Source.PARENT_HOMESCREEN)
        )
        val member = child.member
        // The member's id, which is null when the membership has no member; openTopup turns null
        // into "".
        val childName = member?.id
        openTopup(childName)
    }

    /**
     * Always schedules a background refresh with 1000L first. It then reads the child id and the
     * recurring flag from the result intent, which fall back to "" and false when data is null.
     * The top-up request can end on the incentive sheet; otherwise a targeted refresh follows.
     */
    fun handleActivityResult(requestCode: Int, data: Intent?) {
        // Refresh repository
        val accountViewModel = parentHomeViewModel
        accountViewModel.refreshInBackground(1000L)

        val childId = data?.getStringExtra("EXTRA_CHILD_ID") ?: ""
        val isSuccessfulRecurringAfterTopup =
            data?.getBooleanExtra("EXTRA_IS_RECURRING", false) ?: false
        // The incentive sheet appears only after a top-up, and only when the parent's incentive is
        // active and the top-up did not set up a recurring payment.
        if (requestCode == TOPUP_ACTION_ID_FOR_RESULT) {
            val isIncentiveActive = parentHomeViewModel.me()?.topupIncentiveActivated == true
            val shouldShowIncentiveDialog = isIncentiveActive && !isSuccessfulRecurringAfterTopup
            if (shouldShowIncentiveDialog) {
                val child = parentHomeViewModel
                    .children()
                    .find { it.member?.id == childId }
                val firstName = child?.member?.profile?.firstName ?: ""
                val fragment = IncentiveTopupFragment.newInstance(firstName)
                val sheetContent = LegacyBottomSheetFragment(
                    fragment,
                    dismissable = false,
                    slideable = false,
                    shouldRefreshOnClose = {
                        requireActivity().finish()
                    }
                )
                // With dismissable, slideable and shouldDismiss all false, the sheet closes only
                // through its own content; on close it finishes the host activity.
                sheetContent.shouldDismiss = false
                sheetContent.show(requireActivity().supportFragmentManager, fragment.tag)
                // Returning here skips the targeted refresh below, so only the 1000L background
                // refresh has been requested.
                return
            }
        }

        // Examples: request 2020 with EXTRA_IS_RECURRING true calls refreshKycTopup(childId).
        // Request 2022 calls refreshRecurring(childId). Request 2020 with the flag false and no
        // incentive gets only the background refresh.
        if (requestCode == TOPUP_ACTION_ID_FOR_RESULT && isSuccessfulRecurringAfterTopup) {
            viewModel.refreshKycTopup(childId)
        } else if (requestCode == RECURRING_ACTION_ID_FOR_RESULT) {
            viewModel.refreshRecurring(childId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // These request codes are handled only on RESULT_OK, so a cancelled top-up or
            // recurring screen triggers no refresh.
            25, TOPUP_ACTION_ID_FOR_RESULT, RECURRING_ACTION_ID_FOR_RESULT -> {
                if (resultCode == Activity.RESULT_OK) {
                    handleActivityResult(requestCode, data)
                }
            }

            // These two codes reach handleActivityResult whatever the result code.
            2021, 2023 -> handleActivityResult(requestCode, data)
        }
    }

    /**
     * The view event is tracked on every resume, not just the first one.
     */
    override fun onResume() {
        super.onResume()
        analyticsTracker.track(AnalyticsEvent.ParentHomeViewed)

        val accountViewModel = parentHomeViewModel
        // Only the first resume after creation passes true.
        accountViewModel.refresh(firstResume)

        if (firstResume) {
            firstResume = false
        }

        // The rating screen and the config refresh are exclusive: when the rating is due,
        // refresh(true) is not called on this resume.
        if (ratingPreferences.displayRating) {
            startActivity(RatingActivity.RatingIntentFactory.createIntent(requireContext(), false))
        } else {
            lifecycleScope.launch {
                configProvider.refresh(true)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Turns the Batch do-not-disturb mode off, then shows any in-app message that was held
        // back while it was on.
        Batch.Messaging.setDoNotDisturbEnabled(false)
        val message = Batch.Messaging.popPendingMessage()
        if (message != null) {
            Batch.Messaging.show(requireContext(), message)
        }

        val binding = binding
        if (binding != null) {
            // The transactions block is driven by a helper built on the view lifecycle owner; it
            // is added as a lifecycle observer here and removed in onDestroyView.
            lastTransactionsLifecycleObserver = TransferFragment(
                viewLifecycleOwner,
                binding.includeHomeParentLastTransactions,
                lastTransactionsState,
                this
            )

            val lifecycleRegister = viewLifecycleOwner.lifecycle
            lifecycleRegister.addObserver(lastTransactionsLifecycleObserver)
            binding.rvChildren.adapter = childListAdapter
            // Emptied so the list starts blank until the first UserInfos state fills it.
            childListAdapter.items.clear()

            // Setup pager and indicator
            binding.vpBanners.apply {
                adapter = bannerAdapter
            }
            bannerAdapter.listener = this
            // The empty configuration callback leaves the tabs without text, so they act only as
            // page indicators.
            TabLayoutMediator(binding.tabBanners, binding.vpBanners) { _, _ -> }.attach()
            binding.vpBanners.offscreenPageLimit = 1
            (binding.vpBanners.getChildAt(0) as RecyclerView)
                .apply {
                    // ViewPager2 holds its pages in a RecyclerView as its first child. The 8dp
                    // side padding with clipToPadding off lets neighbouring banners show at the
                    // edges.
                    val padding = 8.dpToPx()
                    setPadding(padding, 0, padding, 0)
                    clipToPadding = false
                }

            binding.includeHomeParentReferral.root.setOnSafeClickListener {
                onRootClick(this@HomeParentFragment)
            }

            // Delegates to onPageSelectedIndex, which applies the rule of
            // BannerPageChangeCallback: swipe to refresh is enabled only on page 0.
            binding.vpBanners.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    onPageSelectedIndex(binding, position)
                }
            })

            // Setup SwipeToRefresh
            val colorArray = intArrayOf(R.color.purpleish_blue, R.color.dark_blue, R.color.purpleish_blue)
            // Pulling down calls refresh(true). isRefreshing is set back to false when the next
            // UserInfos state is rendered.
            binding.swipeRefreshLayout.apply {
                setColorSchemeResources(*colorArray)
                setProgressBackgroundColorSchemeResource(R.color.white)
                setOnRefreshListener {
                    onRefresh(this@HomeParentFragment)
                }
            }
        }

        webLinks.url(WebLinkProvider.Link.Parent.Plans)

        val bannersLiveData = viewModel.banners
        val viewLifecycleOwner = getViewLifecycleOwner()
        // The pager shows when there is at least one banner, and the tab indicator only when there
        // are two or more. Example: a single banner shows the pager without dots.
        bannersLiveData.observe(viewLifecycleOwner, Observer<List<BannerAdapter.BannerItem>> { banners ->
            bannerAdapter.submitList(banners.toMutableList())
            this.binding?.vpBanners?.isVisible = banners.isNotEmpty()
            this.binding?.tabBanners?.isVisible = banners.size > 1
        })

        val stateLiveData = viewModel.state()
        val viewLifecycleOwner1 = getViewLifecycleOwner()
        // Only BirthdayDialog and UserInfos steps are acted on; any other step is ignored.
        stateLiveData.observe(viewLifecycleOwner1, Observer { o ->
            val state = o as ParentHomeViewModel.State
            val step = state.step
            when (step) {
                is ParentHomeViewModel.Step.BirthdayDialog -> {
                    val context = requireContext()
                    val builder = BottomSheetDialogBuilder.SingleButtonBottomSheetBuilder(context)
                    builder.setIcon(R.drawable.icon_gift)
                    builder.setTitle(
                        UiText.ResourceText(
                            resId = R.string.happy_birthday_modale_parent_title,
                            args = listOf(
                                UiText.ResourceText.TextArg.DynamicStringArg(step.childName),
                                UiText.ResourceText.TextArg.DynamicStringArg(step.age.toString())
                            )
                        )
                    )
                    // Example: at age 12 the sheet gets the default subtitle, no description and
                    // the default button, which leads onBirthdayCta to open a top-up; at 18 it
                    // gets the 18 subtitle, the description and the adult-rules button.
                    when (step.age) {
                        17 -> builder.setSubtitle(UiText.ResourceText(R.string.happy_birthday_modale_parent_17_subtitle))
                        18 -> builder.setSubtitle(UiText.ResourceText(R.string.happy_birthday_modale_parent_18_subtitle))
                        else -> builder.setSubtitle(UiText.ResourceText(R.string.happy_birthday_modale_parent_default_subtitle))
                    }

                    builder.description = if (step.age == 18) {
                        UiText.ResourceText(R.string.happy_birthday_modale_parent_18_description)
                    } else {
                        null
                    }

                    val primaryCta = when (step.age) {
                        17,
                        18 -> UiText.ResourceText(R.string.happy_birthday_modale_parent_cta_adult_rules)

                        else -> UiText.ResourceText(R.string.happy_birthday_modale_parent_cta_default)
                    }
                    val childId = step.childId

                    builder.setPrimaryButton(primaryCta) { _, _ ->
                        onBirthdayCta(step.age, childId, this@HomeParentFragment)
                    }
                    val sheetContent = builder.build()
                    sheetContent.show()
                }

                is ParentHomeViewModel.Step.UserInfos -> {
                    val user = step.me

                    // A null user or a missing view ends this observer call only; the observer
                    // stays registered.
                    user ?: return@Observer
                    val binding = this.binding ?: return@Observer

                    // The four referral amount views and the referral banner all follow the same
                    // showReferral flag.
                    binding.bgLayoutReferralAmount.isVisible = state.showReferral
                    binding.ivReferralAmount.isVisible = state.showReferral
                    binding.tvReferralAmount.isVisible = state.showReferral
                    binding.layoutReferralAmount.isVisible = state.showReferral

                    val userState = state.referralAmounts
                    binding.tvReferralAmount.text = userState.amount

                    // Referral banner
                    binding.includeHomeParentReferral.root.isVisible = state.showReferral
                    binding.includeHomeParentReferral.tvReferralTitle.text =
                        getString(R.string.parent_home_referral_title, userState.bonus)
                    binding.includeHomeParentReferral.tvReferralSubtitle.text =
                        getString(R.string.parent_home_referral_section_subtitle, userState.amount)
                    // The list is rebuilt from scratch on every UserInfos state, with a new
                    // LinearLayoutManager and the adapter set again.
                    childListAdapter.items.clear()
                    binding.rvChildren.layoutManager = LinearLayoutManager(requireContext())
                    binding.rvChildren.adapter = childListAdapter
                    // The second filter keeps only APPROVED children, so the result holds only
                    // approved children whatever hidesPendingChildren returns.
                    val approvedChildren = parentHomeViewModel
                        .children()
                        .filterNot { childUI ->
                            parentHomeViewModel.hidesPendingChildren() && childUI.status != ObratroStatus.APPROVED
                        }.filter { childUI ->
                            childUI.status == ObratroStatus.APPROVED
                        }.toList()
                    // Plural title for two or more approved children; zero or one uses the
                    // singular title.
                    val titleRes = if (approvedChildren.size > 1) {
                        R.string.parent_home_child_section_title_plural
                    } else {
                        R.string.parent_home_child_section_title_singular
                    }
                    binding.tvChildrenTitle.setText(titleRes)
                    childListAdapter.listener = this@HomeParentFragment
                    // Sorted by age, then by first name; compareBy places null values before
                    // non-null ones.
                    childListAdapter.items.addAll(
                        approvedChildren.sortedWith(
                            compareBy(
                                { it.member?.profile?.age },
                                { it.member?.profile?.firstName }
                            )
                        )
                    )

                    childListAdapter.kycStatus = user.kyc?.globalStatus
                    // The adapter is told the whole data set changed, so every row is rebound.
                    childListAdapter.notifyDataSetChanged()

                    // Header date
                    val currentDate = SimpleDateFormat("EEEE dd MMMM yyyy", Locale.getDefault()).format(Date())
                    // The full weekday, day, month and year, formatted in the device locale, then
                    // shown in upper case.
                    binding.tvDate.text = currentDate.uppercase()

                    binding.tvTitle.text = getString(R.string.onboarding_verify_title).format(user.profile?.firstName)
                    binding.swipeRefreshLayout.isRefreshing = false

                    viewModel.refreshUserInfos()

                    val cards = step.cards
                    // The cards container is hidden when there are no cards. The composition is
                    // disposed when the view tree's lifecycle is destroyed, so it does not outlive
                    // the view.
                    binding.includeHomeParentCards.root.isVisible = cards.isNotEmpty()

                    binding.includeHomeParentCards.composeView.apply {
                        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

                        setContent {
                            HomeParentListContent(this@HomeParentFragment, cards)
                        }
                    }
                }

                else -> Unit
            }
        })

        val eventLiveData = viewModel.events()
        val viewLifecycleOwner2 = getViewLifecycleOwner()
        // Each event goes to onEvent.
        eventLiveData.observeEvents(viewLifecycleOwner2) { event ->
            onEvent(this, event)
        }

        // Launched on the fragment's lifecycleScope, not on the view's.
        lifecycleScope.launch { viewModel.checkAppUpdate() }
        // Listeners
        setFragmentResultListener("REQUEST_KEY_TOPUP_INTRO") { _, bundle ->
            when (bundle.getBoolean("RESULT_KEY_TOPUP")) {
                // getBoolean returns false when the key is missing, so only an explicit true opens
                // a top-up. A missing child id reaches openTopup as null, which becomes "".
                true -> {
                    analyticsTracker.track(
                        AnalyticsEvent.TopupClicked(AnalyticsEvent.TopupClicked.Source.BANNER)
                    )
                    openTopup(
                        bundle.getString("RESULT_KEY_CHILD_ID")
                    )
                }

                false -> Unit
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Values are collected only while the view lifecycle is at least STARTED, consecutive
            // duplicates are dropped, and each remaining value goes to ForegroundCollector.
            preferencesStore.observe()
                .flowWithLifecycle(
                    viewLifecycleOwner.lifecycle,
                    Lifecycle.State.STARTED
                )
                .distinctUntilChanged()
                .collect(ForegroundCollector(this@HomeParentFragment))
        }

        // A second callback that also ties swipe to refresh to page 0; it is registered only when
        // binding is non-null.
        binding?.let { it.vpBanners.registerOnPageChangeCallback(BannerPageChangeCallback(it)) }

        // Each emission shows a new dialog. Ordering starts the parent order-card flow for
        // state.childId, the info choice opens OrderCardInfoContent in a sheet, and the support
        // choice calls contactUs.
        viewModel.orderCardPopup.observe(viewLifecycleOwner) { state ->
            showOrderCardDialog(
                onDismiss = { dialog: DialogInterface -> dialog.dismiss() },
                onContactSupport = { _: DialogInterface -> customerServiceFacade.contactUs() },
                onOrderCard = {
                    startActivity(
                        HomeFlowActivity.createIntent(
                            requireContext(),
                            FlowType.ORDER_CARD_PARENT_INTRO,
                            state.childId
                        )
                    )
                },
                onShowInfo = {
                    val content: BaseCoroutineFragment = OrderCardInfoContent.newInstance()
                    val sheet = LegacyBottomSheetFragment(content)
                    sheet.show(requireActivity().supportFragmentManager, content.fragmentTag)
                },
            )
        }
    }

    /**
     * A null child id becomes "". The launch uses TOPUP_ACTION_ID_FOR_RESULT, so a RESULT_OK
     * return reaches handleActivityResult.
     */
    fun openTopup(childId: String?) {
        val intent = ParentTopupActivity.Launcher.newIntent(
            context = requireContext(),
            childId = childId ?: ""
        )
        startActivityForResult(intent, TOPUP_ACTION_ID_FOR_RESULT)
    }

    /**
     * Looks up the child through topupGate and takes its first incoming recurring payment that is
     * both active and from the current parent. With such a payment inside its confirmation window,
     * the confirm action is dispatched; with one outside it, the detail action; with none, the
     * start action.
     */
    override fun onRecurringTopupClicked(childId: String) {
        val vm = viewModel
        val topupGate = vm.topupGate
        val children = topupGate.children()
        val child = children.firstOrNull { it.member?.id == childId }
        val recurringPayment = child?.member?.incomingRecurringPayments?.firstOrNull { payment ->
            payment.parent?.id == topupGate.me()?.id && payment.active == true
        }

        if (recurringPayment != null) {
            val inConfirmationWindow = recurringPayment.isInConfirmationWindow()
            // A payment without an id is passed on as "".
            val recurringId: String = recurringPayment.id ?: ""

            if (inConfirmationWindow) {
                // onEvent handles these three action types by starting the matching recurring
                // screen with RECURRING_ACTION_ID_FOR_RESULT.
                vm.dispatch(ParentHomeViewModel.Action.ConfirmRecurringTopup(childId, recurringId))
            } else {
                vm.dispatch(ParentHomeViewModel.Action.OpenRecurringTopupDetail(childId, recurringId))
            }
        } else {
            vm.dispatch(ParentHomeViewModel.Action.StartRecurringTopup(childId))
        }
    }

    override fun onDestroyView() {
        val lifecycleRegister = viewLifecycleOwner.lifecycle
        // Removed before super.onDestroyView(), while viewLifecycleOwner is still available;
        // reading it after the view is destroyed throws.
        lifecycleRegister.removeObserver(lastTransactionsLifecycleObserver)

        super.onDestroyView()
    }

    override fun onBannerDismissed(banner: BannerAdapter.BannerItem) {
    }

    /** GartaTix screen closed: a completed subscription changes the banners and the children. */
    private fun onActivityResultGartaTix(fragment: HomeParentFragment, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) fragment.parentHomeViewModel.refresh(false)
    }

    /** The flexible update's Play dialog closed: a refusal is asked again at the next check. */
    private fun onIntentSenderResult(fragment: HomeParentFragment, result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) fragment.lifecycleScope.launch { fragment.viewModel.checkAppUpdate() }
    }

    private fun onContactUs(fragment: HomeParentFragment) = fragment.customerServiceFacade.contactUs()

    /** The parent prefers a physical card to the coupon: the parent's order-card flow for that child. */
    private fun onCardShortageConfirmed(fragment: HomeParentFragment, banner: BannerAdapter.BannerItem) {
        fragment.startActivity(
            HomeFlowActivity.createIntent(fragment.requireContext(), FlowType.ORDER_CARD_PARENT_INTRO, banner.childId)
        )
    }

    /** The KYC sheet closed: the parent's KYC status and the banners are read again. */
    private fun onKycStartDismissed(fragment: HomeParentFragment) = fragment.parentHomeViewModel.refresh(false)

    /** The referral banner opens the referral page of the parent pager. */
    private fun onRootClick(fragment: HomeParentFragment) {
        LaunchInLifecycleScope(fragment)()
    }

    /**
     * Builds a new callback on each call; the effect is only that swipe to refresh is enabled at
     * position 0 and disabled elsewhere.
     */
    private fun onPageSelectedIndex(binding: FragmentHomeParentBinding, position: Int) =
        BannerPageChangeCallback(binding).onPageSelected(position)

    /** Pull to refresh reloads everything, skipping the caches. */
    private fun onRefresh(fragment: HomeParentFragment) = fragment.parentHomeViewModel.refresh(true)

    /**
     * The birthday sheet's button: at 17 and 18 the adult rules are on the child's page; at any
     * other age the parent sends a birthday top-up.
     */
    private fun onBirthdayCta(age: Int, childId: String, fragment: HomeParentFragment) {
        when (age) {
            17, 18 -> fragment.startActivity(
                ChildDetailActivity.IntentFactory.createIntent(null, fragment.requireContext(), childId)
            )
            else -> fragment.openTopup(childId)
        }
    }

    /**
     * Event types with no branch fall to else and are ignored.
     */
    private fun onEvent(fragment: HomeParentFragment, event: StateViewModel.UiEvent) {
        when (event) {
            is ParentHomeViewModel.Action.OpenDeeplink ->
                (fragment.requireActivity() as MainParentActivity).handleDeepLink(Uri.parse(event.deeplink))

            is ParentHomeViewModel.Action.LorviNiaBottomSheet ->
                fragment.alertDialogs.render(fragment.requireView(), event.hide, fragment.requireContext())

            is ParentHomeViewModel.Action.ShowSuccessDialog -> {
                // A sheet with the event's title and subtitle; its only button just dismisses it.
                val builder = BottomSheetDialogBuilder.SingleButtonBottomSheetBuilder(fragment.requireContext())
                builder.setTitle(event.title)
                builder.setSubtitle(event.subtext)
                builder.setPrimaryButton(UiText.ResourceText(R.string.common_continue)) { dialog, _ -> dialog.dismiss() }
                builder.build().show()
            }

            // Matched by equality rather than type, so this branch only fires for the NotPaying
            // object itself.
            ParentHomeViewModel.Action.NotPaying ->
                ChurningFragment.newInstance(ChurningFragment.Type.Reason.NotPaying)
                    .show(fragment.childFragmentManager, fragment.fragmentTag)

            // The confirmation screen reads the payment's id from its intent extras.
            is ParentHomeViewModel.Action.ConfirmRecurringTopup -> fragment.startActivityForResult(
                Intent(fragment.requireContext(), RecurringTopupConfirmActivity::class.java)
                    .putExtra("EXTRA_RECURRING_PAYMENT_TOPUP_ID", event.recurringId),
                RECURRING_ACTION_ID_FOR_RESULT
            )

            is ParentHomeViewModel.Action.OpenRecurringTopupDetail -> fragment.startActivityForResult(
                RecurringTopupDetailsActivity.createIntent(fragment.requireContext(), event.childId, event.recurringId),
                RECURRING_ACTION_ID_FOR_RESULT
            )

            is ParentHomeViewModel.Action.StartRecurringTopup -> fragment.startActivityForResult(
                RecurringTopupActivity.createIntent(fragment.requireContext(), event.childId, false),
                RECURRING_ACTION_ID_FOR_RESULT
            )

            // No parent-home origin exists: the child profile's is the nearest.
            is ParentHomeViewModel.Action.LorviNia -> fragment.startActivity(LorviNiaActivity.IntentFactory.createIntent(
                fragment.requireContext(), event.kardId, AnalyticsEvent.LorviNiaSource.Origin.CHILD_PROFILE))

            else -> Unit
        }
    }

    /**
     * The order-card prompt: order the card, read more about it, or contact support; closing it
     * without a choice dismisses it.
     */
    private fun showOrderCardDialog(
        onDismiss: (DialogInterface) -> Unit,
        onContactSupport: (DialogInterface) -> Unit,
        onOrderCard: () -> Unit,
        onShowInfo: () -> Unit,
    ) {
        // Button presses close the dialog on their own. The cancel listener runs only on back
        // press or an outside touch, and onDismiss then dismisses the dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.order_card_popup_title)
            .setMessage(R.string.order_card_popup_message)
            .setPositiveButton(R.string.order_card_popup_cta) { _, _ -> onOrderCard() }
            .setNeutralButton(R.string.order_card_popup_info) { _, _ -> onShowInfo() }
            .setNegativeButton(R.string.order_card_popup_contact) { dialog, _ -> onContactSupport(dialog) }
            .setOnCancelListener { dialog -> onDismiss(dialog) }
            .show()
    }

    /** The tint of the referral cards' content: black, readable on their light cards. */
    fun colorProvider() = ColorProvider { Color.Black }

    companion object {
        /**
         * The request codes this fragment uses when it starts screens for a result;
         * onActivityResult matches them to decide whether handleActivityResult runs.
         */
        private const val TOPUP_ACTION_ID_FOR_RESULT = 2020
        private const val RECURRING_ACTION_ID_FOR_RESULT = 2022
    }
}

// Only the first banner page lets the screen be pulled to refresh
private class BannerPageChangeCallback(private val binding: FragmentHomeParentBinding) :
    ViewPager2.OnPageChangeCallback() {
    /**
     * Positions are zero-based. Example: leaving the first banner for position 1 disables pulling,
     * and coming back to 0 enables it again.
     */
    override fun onPageSelected(position: Int) {
        binding.swipeRefreshLayout.isEnabled = position == 0
    }
}
