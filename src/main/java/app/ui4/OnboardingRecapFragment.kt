/*
 * Shows the recap screen at the end of an onboarding or card-order flow, listing the answers from
 * earlier steps so the user can confirm or edit them. The factory packs the current step, the
 * earlier steps, the term-approval flag, an optional progress value and a logout flag into
 * arguments. onViewCreated reads them back and uses the flow type to choose the buttons, card
 * image and terms controls, then builds the adapter's grouped rows. Confirmation goes to the
 * activity-scoped OnboardingFlowViewModel, and errors come back through its errorsLiveData.
 * Tapping a row marks that step as a modification and republishes it through flowLiveData.
 */
package app.ui4

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import app.address.OnboardingFlowViewModel
import app.analytics.AnalyticsTracker
import app.dialogs.BaseCoroutineFragment
import app.extensions2.canManageFamily
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowType
import app.ui.text3.hideKeyboard
import app.onboarding2.analyticsEvent
import app.onboarding2.hasBackButton
import app.onboarding2.hasIcon
import app.onboarding2.titleResId
import app.onboarding2.titleText
import app.extensions.setProgressFraction
import app.feedback.DialogContent
import app.feedback.FeedbackRenderer
import customerservice.CustomerServiceFacade
import app.ui.text3.TextFactory
import app.ui2.viewBinding
import app.vault.OneShot
import eu.ralnovik.android.R
import eu.ralnovik.android.common.App
import eu.ralnovik.android.common.ui.view.showIconAction
import eu.ralnovik.android.databinding.FragmentOnboardingRecapBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingRecapFragment :
    BaseCoroutineFragment(R.layout.fragment_onboarding_recap),
    RecapAdapter.RecapItemListener {

    companion object {
        /**
         * The argument keys here must match the ones read in onViewCreated. The flows list is
         * copied into an ArrayList because putParcelableArrayList only takes that type.
         */
        fun newInstance(
            flow: Flow,
            flows: List<Flow>,
            needsTermApproval: Boolean,
            progress: Float? = null,
            logout: Boolean = true,
        ) = OnboardingRecapFragment()
            .apply {
                arguments = (arguments ?: Bundle()).apply {
                    putParcelable("flow", flow)
                    putParcelableArrayList("flows", ArrayList(flows))
                    putBoolean("needsTermApproval", needsTermApproval)
                    // The progress key is written only when a value is given; otherwise getFloat
                    // later falls back to 0f.
                    progress?.let {
                        putFloat("progress", it)
                    }
                    putBoolean("logout", logout)
                }
            }
    }

    /**
     * Assigned in onViewCreated. If the "flow" argument is missing, that method returns before
     * assigning it and before attaching any listener.
     */
    lateinit var flow: Flow
    /**
     * Stays null when the argument is absent; every list built from it then becomes empty.
     */
    var flows: ArrayList<Flow>? = null

    private val recapViewModel: OnboardingFlowViewModel by activityViewModel()

    private val membershipViewModel: AccountViewModel by activityViewModel()

    private val binding: FragmentOnboardingRecapBinding? by viewBinding(FragmentOnboardingRecapBinding::bind)
    /**
     * Lazy, so one adapter lives as long as the fragment and is reused when the view is recreated;
     * onViewCreated clears its items for that reason.
     */
    private val recapAdapter by lazy { RecapAdapter(this, true) }
    /**
     * Defaults to true until the arguments are read.
     */
    private var needsTermApproval = true

    private val flowController: AnalyticsTracker by inject()
    /**
     * The Lazy is kept as its own property, and session delegates to it, so both refer to the same
     * resolved instance.
     */
    internal val sessionLazy = inject<CustomerServiceFacade>()
    private val session: CustomerServiceFacade by sessionLazy
    private val dialogPresenter: FeedbackRenderer by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no binding, none of the setup below runs.
        val binding = binding ?: return

        binding.onboardingProgressBarContainer.onboardingProgressBar.setProgressFraction(arguments?.getFloat("progress"))
        flow = arguments?.getParcelable("flow") ?: return
        flowController.logEvent2(flow.id.analyticsEvent())
        flows = arguments?.getParcelableArrayList("flows")
        // getBoolean returns false for a missing key, so the true fallback applies only when
        // arguments itself is null.
        needsTermApproval = arguments?.getBoolean("needsTermApproval") ?: true

        // Each error emission stops both loaders. Validation is re-enabled only if terms are not
        // required or the box is ticked. The dialog is shown only for the two card-order recaps.
        recapViewModel.errorsLiveData.observe(viewLifecycleOwner) {
            binding.buttonValidate.setLoading(false)
            binding.buttonValidate.isEnabled = !needsTermApproval || binding.checkTerms.isChecked
            binding.btnContinue.setLoading(false)
            if (flow.id == FlowType.ORDER_CARD_PARENT_RECAP ||
                flow.id == FlowType.ORDER_CARD_TEEN_RECAP
            ) {
                // A user who can manage the family counts as a parent; a fraud suspicion code in any returned
                // error overrides both the parent and teen wording.
                val isParent = membershipViewModel.getMe()?.canManageFamily() == true
                // False when the error list is null or when no error's extension code contains the
                // marker substring.
                val isFraudster =
                    it.value?.any { apiError ->
                        apiError.extensions?.code?.contains("ORDER_CARD_FRAUDSTER_SUSPICION") == true
                    } == true
                // The subtitle and the second button follow the same precedence: fraudster first,
                // then parent, then teen.
                dialogPresenter.render(
                    rootView = requireView(),
                    feedbackModel =
                    DialogContent.UiContent.TwoChoice(
                        icon = R.drawable.illustration_warning,
                        title = TextFactory.resourceTextNoArgs(R.string.card_order_error_title),
                        subtitle =
                        TextFactory.resourceTextNoArgs(
                            if (isFraudster) {
                                R.string.card_order_error_desc_fraudster
                            } else if (isParent) {
                                R.string.card_order_error_desc_parent
                            } else {
                                R.string.card_order_error_desc_teen
                            },
                        ),
                        button1Title = TextFactory.resourceTextNoArgs(R.string.common_i_get_it),
                        button1Action = DismissDialogAction(),
                        button2Title =
                        TextFactory.resourceTextNoArgs(
                            if (isFraudster) {
                                R.string.card_order_error_contact_cta
                            } else if (isParent) {
                                R.string.card_order_error_add_virtual_card_cta_parent
                            } else {
                                R.string.card_order_error_add_virtual_card_cta_teen
                            },
                        ),
                        button2Action = ResetDialogAction(isFraudster, this, isParent),
                    ),
                    context = requireContext(),
                )
            }
        }

        with(binding.headerView) {
            // logout defaults to true when absent, so the icon action is hidden only if the flow
            // has no icon or logout was passed as false.
            if (flow.id.hasIcon() && arguments?.getBoolean("logout", true) == true) {
                showIconAction()
            }
            setBackButtonVisible(flow.id.hasBackButton())
            setText(flow.id.titleText())
        }
        // Empty when the flow has no title resource or App.resources is null.
        binding.checkFormSubtitle.text = flow.id.titleResId
            ?.let {
                App.resources?.getString(it)
            }
            ?: ""
        binding.ivCard.isVisible =
            flow.id == FlowType.PARENT_RECAP_CARD ||
                flow.id == FlowType.CHILD_RECAP_CARD ||
                flow.id == FlowType.ORDER_CARD_PARENT_RECAP ||
                flow.id == FlowType.ORDER_CARD_TEEN_RECAP
        // The spacer always follows the card image's visibility.
        binding.spaceIvCard.isVisible = binding.ivCard.isVisible

        // Colour chosen in the first card customisation step, if any
        val cardColor = flows?.firstOrNull {
            it.id == FlowType.PARENT_CARD_CUSTO_COLOR ||
                it.id == FlowType.CHILD_CARD_CUSTO_COLOR ||
                it.id == FlowType.ORDER_CARD_TEEN_CUSTO_COLOR ||
                it.id == FlowType.ORDER_CARD_PARENT_CUSTO_COLOR
        }?.value

        // Uppercasing lets "pink" or "Pink" match. A null or unrecognised colour falls back to the
        // black card.
        binding.ivCard.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                when (cardColor?.uppercase()) {
                    "PINK" -> R.drawable.card_pink_visa
                    "SILVER" -> R.drawable.card_silver_visa
                    else -> R.drawable.card_black_visa
                },
                null,
            ),
        )
        binding.listInfosRecapItem.adapter = recapAdapter
        // Cleared because the lazy adapter may still hold rows from a previous view.
        recapAdapter.items.clear()
        val items = mutableListOf<RecapAdapter.ListItem>()
        // These flow types use btnContinue and hide buttonValidate. A teen card order joins them
        // only without term approval: ORDER_CARD_TEEN_RECAP with needsTermApproval = true shows
        // buttonValidate instead.
        if (flow.id == FlowType.PARENT_ADD_CHILD_RECAP ||
            flow.id == FlowType.PARENT_RECAP ||
            flow.id == FlowType.PARENT_RECAP_CARD ||
            flow.id == FlowType.CHILD_RECAP_CARD ||
            flow.id == FlowType.ORDER_CARD_PARENT_RECAP ||
            (
                flow.id == FlowType.ORDER_CARD_TEEN_RECAP &&
                    !needsTermApproval
                )
        ) {
            binding.buttonValidate.visibility = View.GONE
            binding.btnContinue.visibility = View.VISIBLE
            binding.btnContinue.text = getString(
                if (flow.id == FlowType.PARENT_RECAP_CARD ||
                    flow.id == FlowType.CHILD_RECAP_CARD ||
                    flow.id == FlowType.ORDER_CARD_PARENT_RECAP ||
                    flow.id == FlowType.ORDER_CARD_TEEN_RECAP
                ) {
                    R.string.recap_screen_card_order_cta
                } else {
                    R.string.common_continue
                },
            )
        } else {
            binding.buttonValidate.visibility = View.VISIBLE
            binding.btnContinue.visibility = View.GONE
        }
        // Most flows list the collected answers, split into up to two groups. The two child-recap
        // flows instead show one read-only group built from the member record.
        if (flow.id != FlowType.PARENT_ADD_CHILD_RECAP &&
            flow.id != FlowType.PARENTHOME_ACCEPT_CHILD_RECAP
        ) {
            with(binding.imgUser) {
                visibility = View.GONE
            }
            binding.checkFormInfo.visibility = View.GONE
            // Every earlier step except the two referral-code steps becomes an editable row, and
            // each row also gets the chosen card colour.
            val cardItems = flows
                ?.filter { it.id != FlowType.CHILD_REFERRAL_CODE && it.id != FlowType.PARENT_CHILD_REFERRAL_CODE }
                ?.map { RecapAdapter.InfoItem(it.id, it.value, cardColor, true) } ?: emptyList()
            // PARENT_CHILD_REFERRAL_CODE is kept only when the current user is known and was not
            // invited by someone else. CHILD_REFERRAL_CODE is always kept.
            val referralCard = flows
                ?.filter {
                    when (it.id) {
                        FlowType.PARENT_CHILD_REFERRAL_CODE -> {
                            val me = membershipViewModel.getMe()
                            me != null && me.invitedByOther.not()
                        }

                        FlowType.CHILD_REFERRAL_CODE -> {
                            true
                        }

                        else -> false
                    }
                }
                ?.map { RecapAdapter.InfoItem(it.id, it.value, isEditable = true) } ?: emptyList()
            // Empty groups are skipped, so the list can hold zero, one or two groups.
            if (cardItems.isNotEmpty()) {
                items.add(RecapAdapter.ListItem(cardItems))
            }
            if (referralCard.isNotEmpty()) {
                items.add(RecapAdapter.ListItem(referralCard))
            }
        } else {
            binding.checkFormSubtitle.visibility = View.GONE
            binding.checkFormInfo.visibility = View.VISIBLE
            // The child is taken from earlier inputs, falling back to the flow's own value
            val childId =
                recapViewModel.userInputs[FlowType.PARENTHOME_ACCEPT_CHILD_INTRO]
                    ?: recapViewModel.userInputs[FlowType.PARENT_CONFIRM_CHILD_INTRO]
                    ?: flow.value
            // The resolved child id is written back into the flow object itself.
            flow.value = childId
            // Null when no membership has a member with that id; every field below then shows an
            // empty string.
            val child = membershipViewModel
                .membership()
                .find { it.member?.id == childId }
            val childItems =
                flows
                    ?.filter { it.id != FlowType.CHILD_REFERRAL_CODE }
                    ?.map {
                        // These values come from the member record, not from what the user typed.
                        // Steps outside the five child fields show an empty value, and no row here
                        // can be edited.
                        RecapAdapter.InfoItem(
                            flowId = it.id,
                            value =
                            when (it.id) {
                                FlowType.CHILD_PHONE_PARENT -> {
                                    val phone = child?.member?.phoneNumber ?: ""
                                    // Formats the stored number using the conventions for the "FR"
                                    // country code.
                                    PhoneNumberUtils.formatNumber(
                                        phone,
                                        "FR",
                                    )
                                }

                                FlowType.CHILD_FIRST_NAME_PARENT -> {
                                    child?.member?.profile?.firstName ?: ""
                                }

                                FlowType.CHILD_LAST_NAME_PARENT -> {
                                    child?.member?.profile?.lastName ?: ""
                                }

                                FlowType.CHILD_DOB_PARENT -> {
                                    child?.member?.profile?.birthday ?: ""
                                }

                                FlowType.CHILD_EMAIL_PARENT -> {
                                    child?.member?.email ?: ""
                                }

                                else -> ""
                            },
                            isEditable = false,
                        )
                    } ?: emptyList()
            // Unlike the other branch, this group is added even when it is empty.
            items.add(
                RecapAdapter.ListItem(
                    childItems,
                ),
            )
        }
        recapAdapter.items.addAll(items)
        // A full refresh is used because the whole item list was replaced at once.
        binding.listInfosRecapItem.adapter?.notifyDataSetChanged()
        // Back emits the current flow id, just as the validate button does.
        binding.headerView.setOnBackClickListener { recapViewModel.emitFlowId(flow.id) }
        // The checkbox, its text and its background are shown only when term approval is needed.
        with(binding.checkTerms) {
            isVisible = needsTermApproval
        }
        with(binding.textTerms) {
            isVisible = needsTermApproval
        }
        with(binding.termsBackground) {
            isVisible = needsTermApproval
        }
        // Tapping the terms text opens help through the customer-service session.
        binding.textTerms.setOnClickListener {
            session.openHelp()
        }
        // Ticking the box enables validation and unticking disables it.
        binding.checkTerms.setOnCheckedChangeListener { _, isChecked ->
            binding.buttonValidate.isEnabled = isChecked
        }
        // Starting state: when terms are required, validation stays disabled until the box is
        // ticked.
        binding.buttonValidate.isEnabled = !needsTermApproval
        binding.buttonValidate.setOnClickListener {
            // The teen card order skips hiding the keyboard and the loading state used by the
            // other flows.
            if (flow.id == FlowType.ORDER_CARD_TEEN_RECAP) {
                recapViewModel.emitTeenCardValidation()
            } else {
                it.context.hideKeyboard(it)
                binding.buttonValidate.setLoading(true)
                recapViewModel.emitFlowId(flow.id)
            }
        }
        binding.btnContinue.setOnClickListener {
            // Card orders and the onboarding recaps set up the card with the chosen design and text (a teen's
            // order when no term approval is asked); other flows show loading and emit the flow id to advance.
            if (flow.id == FlowType.ORDER_CARD_PARENT_RECAP || flow.id == FlowType.PARENT_RECAP || flow.id == FlowType.PARENT_RECAP_CARD ||
                flow.id == FlowType.CHILD_RECAP_CARD
            ) {
                // Receives the current flow id, unlike the teen validation call.
                recapViewModel.emitParentCardValidation(flow.id)
            } else if (flow.id == FlowType.ORDER_CARD_TEEN_RECAP) {
                recapViewModel.emitTeenCardValidation()
            } else {
                it.context.hideKeyboard(it)
                binding.btnContinue.setLoading(true)
                recapViewModel.emitFlowId(flow.id)
            }
        }
    }

    /**
     * Finds the first earlier step with the tapped row's id and ignores ids it cannot find. It
     * flags that step as a modification, wraps it in a OneShot and assigns it to flowLiveData.
     */
    override fun onRecapItemClick(infoItem: RecapAdapter.InfoItem) {
        val item = flows?.find { it.id == infoItem.flowId } ?: return
        item.isModification = true
        recapViewModel.flowLiveData.value = OneShot(item)
    }
}
