/*
 * Shows one child's detail screen to a parent and turns the parent's taps and any incoming deep
 * link into navigation. onCreate binds the layout, then renders every state the view model emits,
 * hiding the content behind a loader while the step is Idle. Settings-row clicks (onItemClick) and
 * the deep link parsed in onCreate both post ChildDetailViewModel.Effect values; several are first
 * wrapped in a privacy dialog when the member has adultPrivacyEnabled. handleEffect maps each
 * Effect type to an activity start, a result launcher, a bottom sheet or a dialog. The child id
 * read from the launching intent is shared by the view model, several effects and the extras
 * passed onward.
 */
package eu.ralnovik.android.homeParent.child

import app.elledex.SimpleStepListFragment
import app.analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.lormelia.BlockMerchantsFragment
import callbacks.RecurringTopupResultListener
import alvibex.TopUpSuccessDialog
import app.childdetail.ActivityResultListener
import app.childdetail.ChildDetailDialogConfirmAction
import app.childdetail.ChildDetailDialogConfirmCallback
import app.childdetail.ChildDetailDialogConfirmHandler
import app.childdetail.ChildDetailDialogConfirmListener
import app.childdetail.DialogDismissAction
import app.childdetail.DialogDismissCallback
import app.childdetail.DialogDismissHandler
import app.childdetail.DialogDismissListener
import app.childdetail.ScreenInsetsListener
import app.childdetail.ViewStateObserver
import app.binding.ChildDetailScreenBinding
import app.flow3.DeepLinkHandler.FlowStep
import app.dialog.FeedbackDialog
import app.dialogs.BaseActivity
import app.dialogs.LegacyBottomSheetFragment
import almefen.AlmeFenFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.analytics.categories.AnalyticsCategoriesActivity
import eu.ralnovik.android.bankinfo.BankInfoSettingsFragment2
import eu.ralnovik.android.bankstatement.BankStatementActivity
import eu.ralnovik.android.card.childcard.ChildCardActivity
import eu.ralnovik.android.homeParent.child.transaction.ListTransactionActivity
import eu.ralnovik.android.lorvinia.root.LorviNiaActivity
import eu.ralnovik.android.rating.RatingPrompter
import eu.ralnovik.android.recurring.RecurringTopupActivity
import eu.ralnovik.android.recurring.RecurringTopupDetailsActivity
import eu.ralnovik.android.callero.presentation.SpendingLimitActivity
import eu.ralnovik.android.topup.parent.ParentTopupActivity
import eu.ralnovik.android.userinfos.child.GarveBexActivity
import app.extensions.setSafeOnClickListener
import app.feedback.bindToActivity
import app.di2.observeEvents
import evneto.EvneToFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.settings2.ItemClickListener
import app.settings2.OptionType
import app.settings2.OptionsAdapter
import app.settings2.SettingsEntry
import app.ui.text.UiText
import topup2.IncentiveTopupFragment
import app.transactions3.TransactionsByCategoryFragment

/**
 * The activity is itself the ItemClickListener of its settings list, so row taps arrive in
 * onItemClick and onSwitchToggled below.
 */
class ChildDetailActivity : BaseActivity(), ItemClickListener {

    /**
     * The delegated property gets a generated JVM getter that would otherwise share the signature
     * of the public getViewModel() function. The JvmName renames it so the two can coexist.
     */
    @get:JvmName("childDetailViewModel")
    private val viewModel: ChildDetailViewModel by viewModel {
        // Koin builds the view model with the child id as its constructor parameter. The lazy
        // childId is therefore read from the intent on first access, which happens when viewModel
        // is first touched in onCreate.
        parametersOf(childId)
    }

    /**
     * Falls back to an empty string when the intent or the extra is missing, so the view model
     * always receives a non-null id.
     */
    private val childId: String by lazy { intent?.getStringExtra(EXTRA_CHILD_ID) ?: "" }

    /**
     * Created at construction time with this activity as listener. onCreate attaches it to the
     * RecyclerView and the state observer refills its items.
     */
    private val settingsAdapter = OptionsAdapter(itemClickListener = this)
    private val ratingService: RatingPrompter by inject()
    private lateinit var binding: ChildDetailScreenBinding

    /**
     * Assigned in onCreate through registerForActivityResult, which must happen before the
     * activity is started. handleEffect must not launch it earlier.
     */
    private lateinit var requestTopupResult: ActivityResultLauncher<Intent>
    /**
     * Separate launcher so that recurring top-up results reach RecurringTopupResultListener
     * instead of ActivityResultListener.
     */
    private lateinit var requestRecurringTopupResult: ActivityResultLauncher<Intent>

    /** The result listeners run the view model's reloads after a top-up. */
    fun getViewModel() = viewModel


    companion object IntentFactory {
        private const val EXTRA_CHILD_ID = "childId"
        const val EXTRA_URI = "EXTRA_URI"

        /**
         * Builds the only intent shape this activity reads: the child id under EXTRA_CHILD_ID and,
         * optionally, a deep-link Uri under EXTRA_URI that onCreate parses.
         */
        fun createIntent(actionUri: Uri?, context: Context, childId: String): Intent {
            return Intent(context, ChildDetailActivity::class.java).apply {
                putExtra(EXTRA_CHILD_ID, childId)
                // A null actionUri adds no extra, so onCreate's getParcelableExtra returns null
                // and the deep-link branch is skipped.
                if (actionUri != null) {
                    putExtra(EXTRA_URI, actionUri)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before any view below is touched,
        // because the observers and listeners all reach views through it.
        binding = ChildDetailScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rvSettings.adapter = settingsAdapter
        binding.rvSettings.layoutManager = LinearLayoutManager(this)

        // ScreenInsetsListener receives the whole binding, so it can pad whichever views it needs
        // when window insets are applied.
        binding.root.setOnApplyWindowInsetsListener(
            ScreenInsetsListener(
                binding = binding
            )
        )

        // The back button only finishes this activity; no result is set for the caller.
        binding.btnBack.setSafeOnClickListener { finish() }

        // Runs on every state emission while the activity is at least STARTED. Each Screen step
        // rebinds all fields and re-registers every click listener, so the listeners always call
        // into the latest step's callbacks rather than into a stale one.
        viewModel.stateLiveData.observe(this, Observer { uiState ->
            val uiStep = uiState.step

            // Idle is the loading state: it shows the loader and hides the screen. Any other step
            // shows the screen, but only a Screen step rebinds its contents; other step types
            // leave the last bound values in place.
            if (uiStep !is ChildDetailViewModel.Step.Idle) {
                if (uiStep is ChildDetailViewModel.Step.Screen) {
                    binding.avatar.updateAvatar(uiStep.avatarUrl, uiStep.displayName)

                    binding.firstname.text = uiStep.firstName

                    // The balance label and the amount share one flag, and hiddenBalance takes the
                    // opposite one. For example, isBalanceHidden = true hides both balance views
                    // and shows the hidden placeholder.
                    val isVisible = !uiStep.isBalanceHidden
                    binding.balance.visibility = if (isVisible) View.VISIBLE else View.GONE
                    binding.amount.visibility = if (isVisible) View.VISIBLE else View.GONE

                    binding.amount.text = uiStep.currentBalance
                    binding.hiddenBalance.visibility =
                        if (uiStep.isBalanceHidden) View.VISIBLE else View.GONE

                    binding.groupCards.visibility =
                        if (uiStep.isRecurringLoading) View.VISIBLE else View.GONE

                    // The banner and the button row are mutually exclusive: shouldShowBanner =
                    // true shows bannerLayout and hides buttonLayout, and false does the reverse.
                    binding.bannerLayout.visibility =
                        if (uiStep.shouldShowBanner) View.VISIBLE else View.GONE
                    binding.buttonLayout.visibility =
                        if (uiStep.shouldShowBanner) View.GONE else View.VISIBLE

                    if (uiStep.shouldShowBanner) {
                        binding.gradient.let { rootLayout ->
                            val animation = rootLayout.background as AnimationDrawable
                            animation.setEnterFadeDuration(200)
                            animation.setExitFadeDuration(800)
                            animation.start()
                        }
                    }

                    binding.bannerLayout.setSafeOnClickListener {
                        uiStep.onBannerClick()
                    }

                    binding.layoutNoPhone.visibility =
                        if (uiStep.hasNoPhone) View.VISIBLE else View.GONE
                    // The no-phone text is resolved as spanned text with this activity as the
                    // context, so any formatting in the UiText is kept.
                    binding.tvNoPhone.text = uiStep.noPhoneText.resolveSpanned(this)

                    binding.buttonSend.setSafeOnClickListener {
                        uiStep.onSendButtonClick()
                    }

                    binding.btnAddPhone.setSafeOnClickListener {
                        uiStep.onAddPhoneClick()
                    }

                    binding.btnCards.setSafeOnClickListener {
                        uiStep.onCardsButtonClick()
                    }

                    binding.btnSubDetail.setSafeOnClickListener {
                        uiStep.onSubDetailsClick()
                    }

                    // A null settings list hides the whole RecyclerView. A non-null list, even an
                    // empty one, shows it and replaces the adapter's items wholesale.
                    val settingsList = uiStep.settingsList
                    if (settingsList != null) {
                        binding.rvSettings.visibility = View.VISIBLE
                        // Clearing before addAll makes each emission a full replacement rather
                        // than an append. notifyDataSetChanged then redraws every row.
                        settingsAdapter.items.clear()
                        settingsAdapter.items.addAll(settingsList)
                        settingsAdapter.notifyDataSetChanged()
                    } else {
                        binding.rvSettings.visibility = View.GONE
                    }
                }
                binding.screen.visibility = View.VISIBLE
                binding.loader.visibility = View.GONE
            } else {
                binding.screen.visibility = View.GONE
                binding.loader.visibility = View.VISIBLE
            }
        })

        // Events use observeEvents with a ViewStateObserver bound to this activity. Registering
        // here, in onCreate, ties the observer to this activity's lifecycle.
        viewModel.eventLiveData.observeEvents(
            this,
            ViewStateObserver(
                activity = this
            )
        )

        // Both launchers are registered after the observers are attached but still within
        // onCreate. LiveData does not deliver to observers before STARTED, so no effect can reach
        // a launcher before it is assigned.
        requestTopupResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultListener(activity = this)
        )

        requestRecurringTopupResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            RecurringTopupResultListener(this)
        )

        // Open the screen requested by the deep link this activity was started with
        val intentUri = intent.getParcelableExtra<Uri>(EXTRA_URI)
        // savedInstanceState is not consulted, and the intent keeps its extra when the activity is
        // recreated. A recreated activity therefore parses and posts the same link again.
        if (intentUri != null) {
            // Finds the member whose id matches the view model's child id in the family
            // memberships. When there is no family or no match, it falls back to the first sorted
            // membership's member; that member's privacy flag and first name decide the
            // privacy-gated steps below.
            val childMe = viewModel.meRepository.getFamily()?.memberships?.find {
                it.member?.id == viewModel.childId
            }?.member ?: viewModel.meRepository.getFirstSortedMembership()?.member

            // Only FlowStep.Screen results are acted on. Inside it, step.step is matched against
            // two literal strings and several FlowStep keys; a value that matches none of them
            // posts nothing.
            when (val step = viewModel.deepLinkManager.parse(intentUri)) {
                is FlowStep.Screen -> {
                    val childIdFromLink = step.childId
                    // Effects below use the child id carried by the link (childIdFromLink). The
                    // privacy checks use childMe, which was looked up from the view model's child
                    // id.
                    when (step.step) {
                        "cards" -> {
                            viewModel.postEffect(ChildDetailViewModel.Effect.OpenCardDetails(childIdFromLink))
                        }

                        FlowStep.LormeLia.key -> {
                            // The block-merchants screen opens only when privacy is not enabled. A
                            // null member or a null flag both count as not enabled, because the
                            // test is != true.
                            if (childMe?.adultPrivacyEnabled != true) {
                                viewModel.postEffect(
                                    ChildDetailViewModel.Effect.OpenLormeLia(
                                        childId = childIdFromLink
                                    )
                                )
                            }
                        }

                        "transactions" -> {
                            viewModel.postEffect(ChildDetailViewModel.Effect.OpenAllTransactions(childIdFromLink))
                        }

                        FlowStep.Analytics.key -> {
                            viewModel.postEffect(ChildDetailViewModel.Effect.OpenAnalytics(childIdFromLink))
                        }

                        FlowStep.HiddenExpenses.key -> {
                            // Hidden expenses is the reverse case: it only posts a dialog when
                            // privacy is explicitly true. When privacy is off or unknown, this
                            // link does nothing.
                            if (childMe?.adultPrivacyEnabled == true) {
                                val dialogTitle = UiText.ResourceText(R.string.hidden_expenses_dialog_title)
                                // A missing profile or first name becomes an empty string, so the
                                // subtitle's argument is never null.
                                val childFirstName = childMe.profile?.firstName ?: ""
                                val dialogSubtitle = UiText.ResourceText(
                                    R.string.hidden_expenses_dialog_subtitle,
                                    args = listOf(UiText.ResourceText.TextArg.DynamicStringArg(childFirstName))
                                )
                                val cta1 = UiText.ResourceText(R.string.hidden_expenses_dialog_cta_top)
                                val cta2 = UiText.ResourceText(R.string.hidden_expenses_dialog_cta_bottom)
                                // The top button runs ChildDetailDialogConfirmListener with the
                                // view model. The bottom button runs the DialogDismissListener
                                // object; both receive the dialog and the button from
                                // handleEffect's DisplayDialog case.
                                val onConfirm =
                                    ChildDetailDialogConfirmListener(
                                        viewModel = viewModel,
                                    )
                                val onDismiss =
                                    DialogDismissListener

                                viewModel.postEffect(
                                    ChildDetailViewModel.Effect.DisplayDialog(
                                        title = dialogTitle,
                                        subtitle = dialogSubtitle,
                                        button1Text = cta1,
                                        button2Text = cta2,
                                        onButton1Click = onConfirm,
                                        onButton2Click = onDismiss
                                    )
                                )
                            }
                        }

                        // The same OpenCalleRo effect serves two link keys. The CalleRo key passes
                        // showInfo = false, while CalleRoInfo passes true, which
                        // SpendingLimitActivity receives in its intent.
                        FlowStep.CalleRo.key -> {
                            viewModel.postEffect(
                                ChildDetailViewModel.Effect.OpenCalleRo(
                                    childId = childIdFromLink,
                                    showInfo = false
                                )
                            )
                        }

                        FlowStep.CalleRoInfo.key -> {
                            viewModel.postEffect(
                                ChildDetailViewModel.Effect.OpenCalleRo(
                                    childId = childIdFromLink,
                                    showInfo = true
                                )
                            )
                        }

                        // A link-driven instant top-up has no profile at hand, so childProfile is
                        // null. handleEffect opens it through requestTopupResult, so the result
                        // still reaches ActivityResultListener.
                        FlowStep.InstantTopup.key -> {
                            viewModel.postEffect(
                                ChildDetailViewModel.Effect.OpenInstantTopup(
                                    childId = childIdFromLink,
                                    childProfile = null
                                )
                            )
                        }
                    }
                }
                else -> {
                    // Ignore other step types
                }
            }
        }

        // Called last, after the content view and observers are in place, with the root view of
        // the inflated layout.
        this.bindToActivity(binding.root)
    }


    /**
     * The settings list posts no effect for switch toggles; the override exists only to satisfy
     * ItemClickListener.
     */
    override fun onSwitchToggled(item: SettingsEntry.SwitchItem) {
        // Not used, but must be implemented
    }

    /**
     * Rows without a tag, or taps made before memberFlow holds a member, are ignored. Every
     * handled option ends in exactly one postEffect call.
     */
    override fun onItemClick(item: SettingsEntry.SettingsItem) {
        val settingId = item.tag ?: return
        val member = viewModel.memberFlow.value ?: return
        val childMemberId = viewModel.childId

        when (settingId) {
            OptionType.RECURRING_TOPUPS -> {
                // Looks for the first incoming recurring payment that was set up by the signed-in
                // parent and is marked active. Payments from other parents, or inactive ones, lead
                // to the start flow instead of the detail screen.
                val activePayment = viewModel.memberFlow.value?.incomingRecurringPayments?.firstOrNull {
                    it.parent?.id == viewModel.meRepository.getMe()?.id && it.active == true
                }
                // With a match, the detail screen opens for that payment, and a missing payment id
                // is sent as an empty string. Without a match, StartRecurringTopup begins a new
                // setup.
                if (activePayment != null) {
                    viewModel.postEffect(
                        ChildDetailViewModel.Effect.OpenRecurringTopupDetail(
                            childId = childMemberId,
                            topupId = activePayment.id ?: "",
                        )
                    )
                } else {
                    viewModel.postEffect(
                        ChildDetailViewModel.Effect.StartRecurringTopup(childId = childMemberId)
                    )
                }
            }


            OptionType.KARD_LINK -> {
                viewModel.postEffect(
                    ChildDetailViewModel.Effect.OpenLorviNia(childId = childMemberId)
                )
            }

            OptionType.RIB -> {
                viewModel.postEffect(
                    ChildDetailViewModel.Effect.OpenRib(childId = childMemberId)
                )
            }

            OptionType.VAULT -> {
                viewModel.postEffect(
                    ChildDetailViewModel.Effect.OpenVaultExplanation(childId = childMemberId)
                )
            }

            OptionType.TOP_UP_HISTORY -> {
                viewModel.postEffect(
                    ChildDetailViewModel.Effect.OpenTopupHistory(
                        childId = childMemberId,
                        childProfile = member.profile
                    )
                )
            }

            // This option and the two below follow one pattern. When member.adultPrivacyEnabled is
            // true, a DisplayDialog is posted with option-specific texts and its own confirm and
            // dismiss handler pair; otherwise the destination opens directly.
            OptionType.SPENDING_BY_CATEGORY -> {
                if (member.adultPrivacyEnabled) {
                    val privacyDialogTitle =
                        UiText.ResourceText(R.string.categories_hidden_title)
                    // An absent profile or first name yields an empty string, which is then
                    // inserted into the subtitle resource.
                    val childFirstName = member.profile?.firstName ?: ""
                    val privacyDialogSubtitle = UiText.ResourceText(
                        R.string.categories_hidden_subtitle, args = listOf(
                            UiText.ResourceText.TextArg.DynamicStringArg(
                                childFirstName
                            )
                        )
                    )
                    val cta1 = UiText.ResourceText(R.string.categories_hidden_cta_top)
                    val cta2 = UiText.ResourceText(R.string.categories_hidden_cta_bottom)
                    // Each privacy dialog uses a different confirm class (Callback here, Action
                    // for transactions, Handler for bank statements) and a matching dismiss
                    // object, so changing one option's behaviour leaves the others untouched.
                    val onConfirm =
                        ChildDetailDialogConfirmCallback(
                            viewModel = viewModel
                        )
                    val onDismiss =
                        DialogDismissCallback

                    viewModel.postEffect(
                        ChildDetailViewModel.Effect.DisplayDialog(
                            title = privacyDialogTitle,
                            subtitle = privacyDialogSubtitle,
                            button1Text = cta1,
                            button2Text = cta2,
                            onButton1Click = onConfirm,
                            onButton2Click = onDismiss
                        )
                    )
                } else {
                    viewModel.postEffect(
                        ChildDetailViewModel.Effect.OpenSpendingCategories(childId = childMemberId)
                    )
                }
            }

            // Same gating as spending by category, but using the transactions_privacy string set
            // and the ChildDetailDialogConfirmAction and DialogDismissAction pair.
            OptionType.ALL_TRANSACTIONS -> {
                if (member.adultPrivacyEnabled) {
                    val privacyDialogTitle = UiText.ResourceText(R.string.transactions_privacy_title)
                    val childFirstName = member.profile?.firstName ?: ""
                    val privacyDialogSubtitle = UiText.ResourceText(
                        R.string.transactions_privacy_subtitle,
                        args = listOf(
                            UiText.ResourceText.TextArg.DynamicStringArg(childFirstName)
                        )
                    )
                    val cta1 = UiText.ResourceText(R.string.transactions_privacy_cta_top)
                    val cta2 = UiText.ResourceText(R.string.transactions_privacy_cta_bottom)

                    val onConfirm =
                        ChildDetailDialogConfirmAction(
                            viewModel = viewModel
                        )
                    val onDismiss =
                        DialogDismissAction

                    viewModel.postEffect(
                        ChildDetailViewModel.Effect.DisplayDialog(
                            title = privacyDialogTitle,
                            subtitle = privacyDialogSubtitle,
                            button1Text = cta1,
                            button2Text = cta2,
                            onButton1Click = onConfirm,
                            onButton2Click = onDismiss
                        )
                    )
                } else {
                    viewModel.postEffect(
                        ChildDetailViewModel.Effect.OpenAllTransactions(childId = childMemberId)
                    )
                }
            }

            // Same gating again, with the bank_statement_adult_dialog strings and the
            // ChildDetailDialogConfirmHandler and DialogDismissHandler pair.
            OptionType.BANK_STATEMENT -> {
                if (member.adultPrivacyEnabled) {
                    val privacyDialogTitle = UiText.ResourceText(R.string.bank_statement_adult_dialog_title)
                    val childFirstName = member.profile?.firstName ?: ""
                    val privacyDialogSubtitle = UiText.ResourceText(
                        R.string.bank_statement_adult_dialog_msg,
                        args = listOf(
                            UiText.ResourceText.TextArg.DynamicStringArg(childFirstName)
                        )
                    )
                    val cta1 = UiText.ResourceText(R.string.bank_statement_adult_dialog_cta_top)
                    val cta2 = UiText.ResourceText(R.string.bank_statement_adult_dialog_cta_bottom)

                    val onConfirm =
                        ChildDetailDialogConfirmHandler(
                            viewModel = viewModel
                        )
                    val onDismiss =
                        DialogDismissHandler

                    viewModel.postEffect(
                        ChildDetailViewModel.Effect.DisplayDialog(
                            title = privacyDialogTitle,
                            subtitle = privacyDialogSubtitle,
                            button1Text = cta1,
                            button2Text = cta2,
                            onButton1Click = onConfirm,
                            onButton2Click = onDismiss
                        )
                    )
                } else {
                    viewModel.postEffect(
                        ChildDetailViewModel.Effect.OpenBankStatement(childId = childMemberId)
                    )
                }
            }


            OptionType.MODIRUM -> {
                viewModel.postEffect(
                    ChildDetailViewModel.Effect.OpenAlmeFen(childId = childMemberId)
                )
            }

            else -> Unit
        }
    }

    /**
     * Turns each Effect into UI: an activity start, a result launch, a bottom sheet or a dialog.
     * Effect types not listed fall through to else and are ignored. These are the same Effect
     * types that onCreate's deep-link code and onItemClick post.
     */
    fun handleEffect(effect: ChildDetailViewModel.Effect) {
        when (effect) {
            is ChildDetailViewModel.Effect.OpenCalleRo -> {
                startActivity(
                    SpendingLimitActivity.createIntent(
                        context = this,
                        childId = effect.childId,
                        showInfo = effect.showInfo
                    )
                )
            }

            is ChildDetailViewModel.Effect.OpenAllTransactions -> {
                // The extra key is the literal "EXTRA_CHILD_ID". The targets here read differently
                // named keys ("EXTRA_CHILD_ID", "ARGS_CHILD_ID", "childId", "child_PROFILE"), so
                // each string must match what its destination reads.
                val intent = Intent(this, ListTransactionActivity::class.java).apply {
                    putExtra("EXTRA_CHILD_ID", effect.childId)
                }
                startActivity(intent)
            }

            is ChildDetailViewModel.Effect.OpenSpendingCategories -> {
                startActivity(
                    AnalyticsCategoriesActivity.IntentFactory.createIntent(
                        context = this,
                        childId = effect.childId
                    )
                )
            }

            is ChildDetailViewModel.Effect.OpenTopupHistory -> {
                // Opens nothing when the effect carries no profile. onItemClick passes
                // member.profile, which may be null.
                effect.childProfile?.let { profile ->
                    val transactionFragment = TransactionsByCategoryFragment()
                    // Reuses any arguments the fragment already has, so putting these two entries
                    // does not drop ones set at construction.
                    val fragmentArgs = transactionFragment.arguments ?: Bundle()
                    fragmentArgs.putSerializable("childId", effect.childId)
                    fragmentArgs.putParcelable("child_PROFILE", profile)
                    transactionFragment.arguments = fragmentArgs
                    LegacyBottomSheetFragment(transactionFragment)
                        .show(supportFragmentManager, transactionFragment.fragmentTag)
                }
            }

            is ChildDetailViewModel.Effect.OpenLorviNia -> {
                // Passes the activity's own childId rather than effect.childId, together with the
                // CHILD_PROFILE origin for analytics.
                startActivity(
                    LorviNiaActivity.IntentFactory.createIntent(
                        context = this,
                        childId = this.childId,
                        origin = AnalyticsEvent.LorviNiaSource.Origin.CHILD_PROFILE
                    )
                )
            }

            is ChildDetailViewModel.Effect.OpenRib -> {
                val bankInfoFragment = BankInfoSettingsFragment2().apply {
                    // Inside the fragment's apply block, arguments is the fragment's own bundle.
                    // The qualified this@ChildDetailActivity reads the activity's childId while
                    // the Bundle is the receiver.
                    arguments = (arguments ?: Bundle()).apply {
                        putString(
                            "EXTRA_CHILD_ID",
                            this@ChildDetailActivity.childId
                        )
                    }
                }
                // allowBack = false and replaceContent = false are passed to the bottom-sheet
                // wrapper here, and also for the incentive top-up below.
                LegacyBottomSheetFragment(bankInfoFragment, allowBack = false, replaceContent = false)
                    .show(supportFragmentManager, bankInfoFragment.tag)
            }

            is ChildDetailViewModel.Effect.OpenVaultExplanation -> {
                val screen = VaultExplanationFragment()
                LegacyBottomSheetFragment(screen, allowBack = false)
                    .show(supportFragmentManager, screen.fragmentTag)
            }

            is ChildDetailViewModel.Effect.OpenInstantTopup -> {
                // Goes through requestTopupResult instead of startActivity, so the top-up's result
                // is delivered to the ActivityResultListener registered in onCreate.
                val intent = ParentTopupActivity.newIntent(this, effect.childId)
                requestTopupResult.launch(intent)
            }

            is ChildDetailViewModel.Effect.StartRecurringTopup -> {
                // Uses the activity's childId, with skipIntro = false. The result goes to
                // RecurringTopupResultListener through the second launcher.
                val intent = RecurringTopupActivity.createIntent(
                    context = this,
                    childId = this.childId,
                    skipIntro = false
                )
                requestRecurringTopupResult.launch(intent)
            }

            is ChildDetailViewModel.Effect.OpenRecurringTopupDetail -> {
                val intent =
                    RecurringTopupDetailsActivity.createIntent(
                        context = this,
                        childId = effect.childId,
                        topupId = effect.topupId
                    )
                startActivity(intent)
            }

            is ChildDetailViewModel.Effect.OpenAddPhoneNumber -> {
                // Adding a phone number and opening sub-details both start GarveBexActivity with
                // the same ARGS_CHILD_ID extra.
                val intent = Intent(this, GarveBexActivity::class.java).apply {
                    putExtra("ARGS_CHILD_ID", effect.childId)
                }
                startActivity(intent)
            }

            is ChildDetailViewModel.Effect.OpenCardDetails -> {
                startActivity(
                    ChildCardActivity.createIntent(
                        context = this,
                        childId = effect.childId
                    )
                )
            }

            is ChildDetailViewModel.Effect.OpenSubDetails -> {
                val intent = Intent(this, GarveBexActivity::class.java).apply {
                    putExtra("ARGS_CHILD_ID", effect.childId)
                }
                startActivity(intent)
            }

            is ChildDetailViewModel.Effect.OpenLockedTransactions -> {
                // The locked-transactions sheet is told it is shown to a parent (isParent = true)
                // and receives the child's first name from the effect.
                val lockedTransactionsFragment =
                    EvneToFragment.newInstance(
                        firstName = effect.firstName,
                        isParent = true,
                    )

                LegacyBottomSheetFragment(
                    lockedTransactionsFragment,
                ).show(
                    supportFragmentManager,
                    lockedTransactionsFragment.fragmentTag
                )
            }

            // OpenNothing is a singleton, matched without is. Its only action is to let the rating
            // prompter decide whether to ask for a rating; the success dialog's button also routes
            // here.
            ChildDetailViewModel.Effect.OpenNothing -> {
                ratingService.maybeShowRating(this)
            }

            is ChildDetailViewModel.Effect.ShowSuccessDialog -> {
                // The dialog cannot be dismissed by back or by an outside tap. Its title and
                // subtitle are shown, and the message view is hidden.
                val successDialog = TopUpSuccessDialog(this)
                successDialog.isCancelable = false
                successDialog.titleView.visibility = View.VISIBLE
                successDialog.subtitleView.visibility = View.VISIBLE
                successDialog.messageView.visibility = View.GONE
                successDialog.titleView.text = effect.title.getPlainText(this)
                successDialog.subtitleView.text = effect.subtitle.getPlainText(this)

                // The button re-enters handleEffect with OpenNothing, so confirming a top-up
                // success can lead to the rating prompt.
                successDialog.setCtaClickListener {
                    handleEffect(ChildDetailViewModel.Effect.OpenNothing)
                }
                successDialog.create().show()
            }

            is ChildDetailViewModel.Effect.OpenIncentiveTopup -> {
                val fragment =
                    IncentiveTopupFragment.newInstance(effect.childName)

                LegacyBottomSheetFragment(
                    fragment,
                    allowBack = false,
                    replaceContent = false,
                ).show(supportFragmentManager, fragment.tag)
            }

            is ChildDetailViewModel.Effect.DisplayDialog -> {
                // Builds a FeedbackDialog from the effect's icon, texts and two callbacks. Each
                // button lambda forwards the dialog and the button to the handler objects that the
                // privacy branches put into the effect.
                FeedbackDialog(this).apply {
                    setIconRes(effect.icon)
                    title = effect.title
                    subtitle = effect.subtitle
                    setFirstButton(effect.button1Text) { dialog, button ->
                        effect.onButton1Click(dialog, button)
                    }
                    setSecondButton(effect.button2Text) { dialog, button ->
                        effect.onButton2Click(dialog, button)
                    }
                }.create().show()
            }

            is ChildDetailViewModel.Effect.OpenElleDex -> {
                // The fragment is created with a null argument and shown under a fixed tag.
                SimpleStepListFragment
                    .newInstance(null)
                    .show(supportFragmentManager, "SimpleStepListFragment")
            }

            is ChildDetailViewModel.Effect.OpenBankStatement -> {
                val intent = Intent(this, BankStatementActivity::class.java)
                intent.putExtra("EXTRA_CHILD_ID", effect.childId)
                startActivity(intent)
            }

            is ChildDetailViewModel.Effect.DisplaySuccessDialog -> {
                // Unlike ShowSuccessDialog, this one stays cancelable, shows spanned message text
                // with the common OK label, and its button just dismisses it.
                val dialog = TopUpSuccessDialog(this)
                dialog.messageView.text = effect.text.resolveSpanned(this)
                dialog.ctaButton.text = getString(R.string.common_ok)
                dialog.setCtaClickListener { dialog.dismiss() }
                val finalDialog = dialog.create()
                finalDialog.show()
            }

            is ChildDetailViewModel.Effect.OpenLormeLia -> {
                val fragment = BlockMerchantsFragment()
                fragment.arguments = bundleOf().apply {
                    // The child id is optional here: a null id leaves the bundle empty rather than
                    // storing a null string.
                    effect.childId?.let { childId ->
                        putString("ARGS_CHILD_ID", childId)
                    }
                }
                fragment.show(
                    supportFragmentManager,
                    "BlockMerchantsFragment"
                )
            }

            is ChildDetailViewModel.Effect.OpenAnalytics -> {
                val intent = AnalyticsCategoriesActivity.IntentFactory.createIntent(
                    context = this,
                    childId = effect.childId
                )
                startActivity(intent)
            }

            is ChildDetailViewModel.Effect.OpenAlmeFen -> {
                // bundleOf stores the effect's childId under ARGS_CHILD_ID. The sheet is shown
                // under the fixed tag "AlmeFenBottomSheetFragment".
                val fragment = AlmeFenFragment().apply {
                    arguments = bundleOf("ARGS_CHILD_ID" to effect.childId)
                }
                fragment.show(
                    supportFragmentManager,
                    "AlmeFenBottomSheetFragment"
                )
            }

            else -> Unit
        }
    }

}
