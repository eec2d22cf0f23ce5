/*
 * Shows one informational onboarding screen whose header, texts, images, animation and buttons are
 * all chosen from the Flow passed in the arguments. newInstance packs the flow, an optional kid
 * first name and two header flags into a Bundle. onViewCreated reads them back, takes the
 * signed-in account from the activity-shared AccountViewModel, and fills the layout through a
 * series of when blocks keyed on flow.id. Button taps, the back arrow and the later button hand
 * control to the shared OnboardingFlowViewModel through validateFlow or emitFlowId, and its
 * errorsLiveData clears the buttons' loading state.
 */
package app.onboarding2

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.ralnovik.android.databinding.FragmentOnboardingSimpleInformationBinding
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.R
import app.dialogs.BaseActivity
import app.dialogs.BaseCoroutineFragment
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowType
import app.address.OnboardingFlowViewModel
import app.analytics.AnalyticsTracker
import app.preferences.PreferencesStore
import app.rewards.RewardInfoMapper
import app.util.DateUtils
import app.ui.text3.resolveAttrResourceId
import app.extensions.fromHtml
import app.extensions2.canManageFamily
import app.ui2.viewBinding
import app.extensions.setSafeOnClickListener
import eu.ralnovik.android.common.ui.view.showIconAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Builds its whole screen in onViewCreated from the arguments set by newInstance, so it should be
 * created through newInstance rather than the bare constructor.
 */
class OnboardingSimpleInformationFragment :
    BaseCoroutineFragment(R.layout.fragment_onboarding_simple_information) {

    /**
     * Scoped to the host activity by Koin's sharedViewModel, so the account data read here is the
     * same instance other fragments of that activity use.
     */
    private val accountViewModel: AccountViewModel by sharedViewModel()

    /**
     * Activity-scoped as well; emitFlowId and validateFlow calls made here reach whatever in the
     * activity observes this view model.
     */
    private val onboardingViewModel: OnboardingFlowViewModel by sharedViewModel()

    /**
     * Used only by the first button for PARENT_CARD_SELECTION, to record that the parent went on
     * to card customisation.
     */
    private val sessionStore: PreferencesStore by inject()

    /**
     * Queried once into rewardInfo for the formatted reward, and again in the NEED_PARENT branches
     * to test whether the reward is activated and available.
     */
    private val rewardInfoMapper: RewardInfoMapper by inject()

    private val tracker: AnalyticsTracker by inject()

    /**
     * Alias for onboardingViewModel; every flow action in this class goes through it.
     */
    private val viewModel get() = onboardingViewModel

    /**
     * Nullable binding, which is why the setup below runs inside binding?.let.
     */
    private val binding by viewBinding(FragmentOnboardingSimpleInformationBinding::bind)

    /**
     * Fills the screen in a fixed order: header, account data, display name, family-manager
     * colours, later button, analytics, animation, texts, buttons, images, then click listeners
     * and error observer. Nothing is configured when the arguments, the flow or the binding are
     * missing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (arguments != null) {

            // The flow is the only required argument; its id drives every when block below.
            val flow = arguments?.getParcelable<Flow?>(KEY_FLOW)

            if (flow != null) {
                binding?.let {

                    // Only for flows that isChildFlow reports as child flows. A missing
                    // KEY_SHOW_LOGOUT falls back to true, so the icon action shows unless
                    // newInstance was called with showLogout = false.
                    if (flow.id.isChildFlow()) {
                        (arguments?.getBoolean(KEY_SHOW_LOGOUT, true) == true).let { showLogout ->
                            if (showLogout) {
                                it.headerView.showIconAction()
                            }
                        }
                    }

                    // The back arrow defaults to hidden. When shown, its click emits the current
                    // flow id, the same call the later button makes for the add-card flows.
                    if (arguments?.getBoolean(KEY_SHOW_BACK_ARROW, false) == true) {
                        it.headerView.setBackButtonVisible(true)
                        it.headerView.setBackImage(R.drawable.ic_back_onboarding)
                        it.headerView.setOnBackClickListener {
                            viewModel.emitFlowId(flow.id)
                        }
                    }
                    // Default logout colour; family managers get it overridden with
                    // kColor_iconPrimary further down.
                    it.headerView.setLogoutColor(R.attr.kColor_iconPrimaryOnColor)

                    // Returns from onViewCreated when no account is loaded, leaving only the
                    // header configured: no texts, images or click listeners are set.
                    val me = accountViewModel.me ?: return
                    // parent is the first name from the current membership and is used only in the
                    // PARENT_FAMILY_FILLOUT_INFO message, with "" when any step of the chain is
                    // null.
                    val membership = accountViewModel.currentMembership
                    val parent = membership?.member?.profile?.firstName
                    // Picks the most recently ordered physical card: cards are sorted by orderedAt
                    // descending and the first whose typename is PhysicalCard is kept, or null
                    // when there is none.
                    val kard = me.cards?.nodes?.sortedByDescending { it.orderedAt }
                        ?.firstOrNull { it.typename == Card.Typename.PhysicalCard }
                    // Formats the card's estimated delivery date as day/month; for example a
                    // parsed date of 5 March gives "05/03". It stays null when there is no card or
                    // the date does not parse.
                    val dateFormat: DateFormat = SimpleDateFormat("dd/MM", Locale.getDefault())
                    val formattedDate = DateUtils.parseDate(kard?.estimatedDeliveryDate)
                        ?.let { date -> dateFormat.format(date) }
                    // True when the account has no bank account; MONEY_REQUEST_INTRO uses it to
                    // choose between its two button labels.
                    val bankAccount = me.bankAccount == null
                    val rewardInfo = rewardInfoMapper.getRewardInfo()

                    // Name shown in several titles and messages. A kid first name passed to
                    // newInstance wins. Otherwise a family manager gets the first membership's
                    // first name, or the missFirstname string when that chain is null, and any
                    // other user gets their own first name, or "" when absent.
                    var saveName =
                        arguments?.getString(KEY_KID_FIRST_NAME)
                            ?: if(me.canManageFamily()) {
                                accountViewModel.memberships.firstOrNull()?.member?.profile?.firstName ?: getString(
                                    R.string.onboarding_parent_child_kard_created_missFirstname
                                )
                            }else{
                                me.profile?.firstName ?: ""
                            }

                    // Family managers get a different palette: primary text colour on title and
                    // first message, purple on the second message, a gradient content background,
                    // and matching later-button and logout colours.
                    if (me.canManageFamily()) {
                        val titleColor =
                            ContextCompat.getColor(
                                requireContext(),
                                resolveAttrResourceId(
                                    R.attr.kColor_textPrimary,
                                    requireContext()
                                )
                            )
                        val description1Color =
                            ContextCompat.getColor(
                                requireContext(),
                                resolveAttrResourceId(
                                    R.attr.kColor_textPrimary,
                                    requireContext()
                                )
                            )
                        val description2Color =
                            ContextCompat.getColor(
                                requireContext(),
                                resolveAttrResourceId(
                                    R.attr.kColor_textPurple_2,
                                    requireContext()
                                )
                            )

                        // The gradient is looked up through a theme attribute and used as a
                        // drawable, so the attribute must resolve to a drawable resource.
                        val backgroundDrawable =
                            ContextCompat.getDrawable(
                                requireContext(),
                                resolveAttrResourceId(
                                    R.attr.kColor_backgroundGradientTertiary,
                                    requireContext()
                                )
                            )

                        it.contentLayout.background = backgroundDrawable
                        it.titleText.setTextColor(titleColor)
                        it.message1Text.setTextColor(description1Color)
                        it.message2Text.setTextColor(description2Color)
                        it.headerView.setLaterBtnColor(titleColor)
                        it.headerView.setLogoutColor(R.attr.kColor_iconPrimary)

                    }

                    (activity as BaseActivity).supportActionBar?.setDisplayHomeAsUpEnabled(me.canManageFamily())

                    // Only the two add-card flows get a later button. Its click disables the first
                    // button and emits the flow id, leaving navigation to the view model's
                    // observers.
                    when(flow.id) {
                        FlowType.MONEY_REQUEST_ADD_CARD,
                        FlowType.SETTINGS_ADD_CARD -> {
                            binding?.headerView?.setLaterButtonVisible(true)
                            binding?.headerView?.setOnLaterClickListener {
                                binding?.firstButton?.isEnabled = false
                                viewModel.emitFlowId(flow.id)
                            }
                        }
                        else -> {
                            binding?.headerView?.setLaterButtonVisible(false)
                        }
                    }

                    // One analytics event per view creation, derived from the flow id.
                    tracker.logEvent2(flow.id.analyticsEvent())

                    it.animationView.setAnimation(R.raw.ribbon)

                    // The ribbon animation is shown only for the three card-shipped flows and
                    // hidden for all others.
                    when (flow.id) {
                        FlowType.CHILD_CARD_SHIPPED,
                        FlowType.PARENT_CARD_SHIPPED,
                        FlowType.PARENTHOME_ADDCHILD_CARD_SHIPPED -> {
                            it.animationView.visibility = View.VISIBLE
                        }
                        else -> {
                            it.animationView.visibility = View.GONE
                        }
                    }

                    // Plays only when the previous block made the view visible, so hidden flows
                    // never start the animation.
                    if (it.animationView.visibility == View.VISIBLE) {
                        with(it.animationView) { playAnimation() }
                    }

                    // Title per flow, with null for any flow not listed. Titles that take saveName
                    // insert the display name worked out above.
                    val title = when (flow.id) {
                        FlowType.PARENT_CARD_SELECTION -> getString(R.string.onboarding_parent_card_selection_title)
                        FlowType.PARENT_CHILD_KARD_CREATED -> getString(
                            R.string.onboarding_parent_child_kard_created_title,
                            saveName
                        )
                        FlowType.PARENTHOME_ADDCHILD_CHILD_FORM ->
                            getString(R.string.onboarding_parent_confirm_child_intro_title)
                        FlowType.PARENT_CHILD_FORM_INTRO  ->
                            getString(R.string.onboarding_parent_child_form_intro_title)
                        FlowType.CHILD_FILLOUT_INFO_MANAGED -> getString(
                            R.string.onboarding_parent_child_kard_tocreate_title,
                            saveName
                        )
                        FlowType.CHILD_KARD_ALREADY_CREATED -> getString(
                            R.string.onboarding_child_kard_already_created_title,
                            saveName
                        )
                        FlowType.CHILD_WELCOME_ON_KARD -> getString(
                            R.string.onboarding_child_welcome_on_kard_title,
                            saveName
                        )
                        FlowType.CHILD_CARD_SHIPPED -> getString(R.string.onboarding_child_card_shipped_title)
                        FlowType.CHILD_INVITE_PARENT -> getString(
                            R.string.onboarding_child_invite_parent_title,
                            saveName
                        )
                        FlowType.PARENT_CARD_SHIPPED,
                        FlowType.PARENTHOME_ADDCHILD_CARD_SHIPPED ->
                            getString(R.string.onboarding_parent_card_shipped_title)
                        FlowType.PARENT_WELCOME_ON_KARD -> getString(R.string.onboarding_parent_welcome_on_kard_title)
                        // Both need-parent flows choose the reward title only when the reward is
                        // activated and available. The amount comes from the earlier rewardInfo
                        // snapshot, while the two checks call getRewardInfo again.
                        FlowType.PARENTHOME_ADDCHILD_NEED_PARENT,
                        FlowType.TEEN_NEED_PARENT -> if (rewardInfoMapper.getRewardInfo().isRewardActivated && rewardInfoMapper.getRewardInfo().isRewardAvailable) {
                            getString(
                                R.string.onboarding_teen_need_parent_with_reward_title,
                                rewardInfo.formattedReward
                            )
                        } else {
                            getString(R.string.onboarding_teen_need_parent_no_reward_title)
                        }
                        FlowType.CHILD_TEEN_NEED_PARENT_CM_MF_WL ->
                            getString(R.string.open_app_teen_card_order_need_parent_title)
                        // This flow always uses the reward title and passes "" when there is no
                        // formatted reward.
                        FlowType.CHILD_TEEN_NEED_PARENT_WITH_REWARD ->
                            getString(
                                R.string.onboarding_teen_need_parent_with_reward_title,
                                rewardInfo.formattedReward ?: ""
                            )
                        FlowType.PARENT_NEW_TEEN ->
                            getString(R.string.onboarding_newChild_intro_titleNoFirstname)
                        FlowType.PARENT_NEW_TEEN_TOO_MANY_CHILDREN -> {
                            getString(R.string.parent_acceptChild_tooMany_title)
                        }
                        FlowType.PARENT_CHILD_FORM_INCOMPLETE ->
                            getString(R.string.parent_acceptChild_title)

                        FlowType.PARENT_CHILD_INVITATION_ACCEPTED ->
                            getString(R.string.acceptChild_success_title)

                        FlowType.PARENT_FAMILY_MANAGEMENT_INVITATION_ACCEPTED ->
                            getString(R.string.acceptChild_success_subtitle,saveName)

                        FlowType.PARENT_FAMILY_FILLOUT_INFO->
                            getString(R.string.multiple_parent_onboarding_welcome_title)

                        FlowType.MONEY_REQUEST_ADD_CARD ->
                            getString(R.string.money_request_add_card_intro_title)

                        FlowType.MONEY_REQUEST_INTRO ->
                            getString(R.string.money_request_intro_title)
                        FlowType.SETTINGS_ADD_CARD ->
                            getString(R.string.settings_add_first_card_intro_title)

                        else -> null
                    }

                    // The title is treated as HTML, so markup in the string resource is rendered.
                    it.titleText.text = String.fromHtml(title)

                    // First message per flow, also HTML. PARENT_FAMILY_FILLOUT_INFO inserts the
                    // membership first name taken earlier into parent, and the card-shipped and
                    // invitation flows insert saveName.
                    val message1 = when (flow.id) {
                        FlowType.PARENT_CARD_SELECTION -> getString(R.string.onboarding_parent_card_selection_subtitle)
                        FlowType.CHILD_CARD_SHIPPED -> getString(R.string.onboarding_child_card_shipped_subtitle)
                        FlowType.PARENT_CARD_SHIPPED,
                        FlowType.PARENTHOME_ADDCHILD_CARD_SHIPPED ->
                            getString(R.string.onboarding_parent_card_shipped_subtitle, saveName)
                        FlowType.PARENT_CHILD_KARD_CREATED -> getString(
                            R.string.onboarding_parent_child_kard_created_subtitle,
                            saveName
                        )
                        FlowType.PARENTHOME_ADDCHILD_CHILD_FORM,
                        FlowType.PARENT_CHILD_FORM_INTRO ->
                            getString(R.string.onboarding_parent_child_form_intro_content)
                        FlowType.CHILD_FILLOUT_INFO_MANAGED -> getString(R.string.onboarding_parent_child_kard_tocreate_subtitle)
                        FlowType.CHILD_INVITE_PARENT -> getString(R.string.onboarding_child_invite_parent_subtitle)
                        FlowType.CHILD_KARD_ALREADY_CREATED -> getString(R.string.onboarding_child_kard_already_created_subtitle)
                        FlowType.CHILD_WELCOME_ON_KARD -> getString(R.string.onboarding_child_welcome_on_kard_subtitle)
                        FlowType.PARENT_WELCOME_ON_KARD -> getString(R.string.onboarding_parent_welcome_on_kard_subtitle)
                        // Same reward test as the title, so title and first message switch between
                        // the reward and no-reward strings together.
                        FlowType.PARENTHOME_ADDCHILD_NEED_PARENT,
                        FlowType.TEEN_NEED_PARENT,
                        ->  if (rewardInfoMapper.getRewardInfo().isRewardActivated && rewardInfoMapper.getRewardInfo().isRewardAvailable) {
                            getString(R.string.onboarding_teen_need_parent_with_reward_subtitle, rewardInfo.formattedReward)
                        } else {
                            getString(R.string.onboarding_teen_need_parent_no_reward_subtitle)
                        }
                        FlowType.CHILD_TEEN_NEED_PARENT_CM_MF_WL ->
                            getString(R.string.open_app_teen_card_order_need_parent_subtitle)

                        FlowType.PARENT_NEW_TEEN ->
                            getString(R.string.onboarding_newChild_intro_subtitle)
                        FlowType.PARENT_NEW_TEEN_TOO_MANY_CHILDREN -> {
                            getString(R.string.parent_acceptChild_tooMany)
                        }

                        FlowType.PARENT_CHILD_FORM_INCOMPLETE ->
                            getString(R.string.parent_acceptChild_subtitle)

                        FlowType.PARENT_FAMILY_MANAGEMENT_INVITATION_ACCEPTED,
                        FlowType.PARENT_CHILD_INVITATION_ACCEPTED ->
                            getString(R.string.acceptChild_success_subtitle, saveName)
                        FlowType.CHILD_TEEN_NEED_PARENT_WITH_REWARD ->
                            getString(
                                R.string.onboarding_teen_need_parent_with_reward_subtitle,
                                rewardInfo.formattedReward ?: ""
                            )

                        FlowType.PARENT_FAMILY_FILLOUT_INFO ->
                            getString(R.string.multiple_parent_onboarding_welcome_msg_top, parent ?: "")

                        FlowType.MONEY_REQUEST_ADD_CARD ->
                            getString(R.string.money_request_add_card_intro_detail)

                        FlowType.MONEY_REQUEST_INTRO ->
                            getString(R.string.money_request_intro_subtitle)
                        FlowType.SETTINGS_ADD_CARD ->
                            getString(R.string.settings_add_first_card_intro_detail)

                        else -> null
                    }

                    it.message1Text.text = String.fromHtml(message1)

                    // Second message is set for only three flows and, unlike the other texts, is
                    // assigned as plain text without HTML handling.
                    val message2 = when (flow.id) {
                        FlowType.CHILD_WELCOME_ON_KARD -> getString(R.string.onboarding_child_welcome_on_kard_message)
                        FlowType.CHILD_INVITE_PARENT -> getString(R.string.onboarding_child_invite_parent_message)
                        FlowType.PARENT_FAMILY_FILLOUT_INFO -> getString(R.string.multiple_parent_onboarding_welcome_msg_bottom)
                        else -> null
                    }

                    it.message2Text.text = message2

                    // Label for the first button; flows not listed get an empty label.
                    val buttonBTitle = when (flow.id) {
                        FlowType.PARENT_CARD_SELECTION -> getString(R.string.onboarding_parent_card_selection_cta)
                        FlowType.PARENT_CHILD_KARD_CREATED -> getString(R.string.onboarding_parent_child_kard_created_cta)
                        FlowType.PARENTHOME_ADDCHILD_CHILD_FORM,
                        FlowType.PARENT_CHILD_FORM_INTRO,
                        FlowType.CHILD_TEEN_NEED_PARENT_CM_MF_WL ->
                            getString(R.string.open_app_teen_card_order_need_parent_button)
                        FlowType.CHILD_CARD_SHIPPED -> getString(R.string.common_great)
                        FlowType.CHILD_FILLOUT_INFO_MANAGED -> getString(R.string.onboarding_parent_child_kard_tocreate_cta)
                        FlowType.CHILD_KARD_ALREADY_CREATED -> getString(R.string.onboarding_child_kard_already_created_cta)
                        FlowType.CHILD_WELCOME_ON_KARD -> getString(R.string.onboarding_child_welcome_on_kard_cta)
                        FlowType.CHILD_INVITE_PARENT -> getString(R.string.onboarding_child_invite_parent_cta)
                        FlowType.PARENT_CARD_SHIPPED,
                        FlowType.PARENTHOME_ADDCHILD_CARD_SHIPPED -> getString(R.string.common_great)
                        FlowType.PARENT_WELCOME_ON_KARD -> getString(R.string.onboarding_parent_welcome_on_kard_cta)
                        FlowType.PARENTHOME_ADDCHILD_NEED_PARENT,
                        FlowType.TEEN_NEED_PARENT,
                        -> getString(R.string.onboarding_teen_need_parent_no_reward_button)
                        FlowType.CHILD_TEEN_NEED_PARENT_WITH_REWARD -> getString(
                            R.string.onboarding_teen_need_parent_with_reward_button
                        )
                        FlowType.PARENT_NEW_TEEN -> {
                            getString(R.string.common_continue)
                        }
                        FlowType.PARENT_NEW_TEEN_TOO_MANY_CHILDREN -> getString(R.string.parent_acceptChild_tooMany_cta)
                        FlowType.SHOW_PUSH_PERMISSION_DIALOG -> getString(R.string.notification_permission_cta)
                        FlowType.PARENT_CHILD_FORM_INCOMPLETE,
                        FlowType.PARENT_CHILD_INVITATION_ACCEPTED,
                        FlowType.PARENT_FAMILY_MANAGEMENT_INVITATION_ACCEPTED->
                            getString(R.string.common_continue)

                        FlowType.PARENT_FAMILY_FILLOUT_INFO ->
                            getString(R.string.common_great)

                        // The label depends on whether the account lacks a bank account:
                        // bankAccount true picks the open-app label.
                        FlowType.MONEY_REQUEST_INTRO ->
                            if (bankAccount) getString(R.string.money_request_intro_cta_open_app)
                            else getString(R.string.money_request_intro_cta)

                        FlowType.MONEY_REQUEST_ADD_CARD ->
                            getString(R.string.money_request_add_card_intro_cta)

                        FlowType.SETTINGS_ADD_CARD ->
                            getString(R.string.settings_add_first_card_intro_cta)

                        else -> ""
                    }
                    it.firstButton.text = buttonBTitle

                    // Label for the second button. PARENT_FAMILY_FILLOUT_INFO gets a label, but
                    // the button is made visible only for PARENT_CARD_SELECTION, so that flow's
                    // second button stays hidden.
                    val buttonATitle = when (flow.id) {
                        FlowType.PARENT_CARD_SELECTION -> {
                            getString(R.string.onboarding_parent_card_selection_cta2)
                        }

                        FlowType.PARENT_FAMILY_FILLOUT_INFO ->
                            getString(R.string.common_great)
                        else -> ""
                    }

                    it.secondButtonValidate.text = buttonATitle
                    it.secondButtonValidate.isVisible = flow.id == FlowType.PARENT_CARD_SELECTION

                    // Left illustration per flow; 0 is passed to setImageResource for flows
                    // without one.
                    val imageResId = when (flow.id) {
                        FlowType.PARENT_CARD_SELECTION,
                        FlowType.CHILD_KARD_ALREADY_CREATED,
                        FlowType.CHILD_FILLOUT_INFO_MANAGED,
                        FlowType.PARENT_CHILD_FORM_INTRO,
                        FlowType.PARENTHOME_ADDCHILD_CHILD_FORM,
                        FlowType.PARENT_CHILD_FORM_INCOMPLETE,
                        FlowType.PARENT_CHILD_KARD_CREATED -> R.drawable.card_onboarding_parent_image

                        FlowType.PARENT_FAMILY_FILLOUT_INFO -> R.drawable.img_onboarding_hands

                        FlowType.CHILD_CARD_SHIPPED,
                        FlowType.PARENTHOME_ADDCHILD_CARD_SHIPPED ,
                        FlowType.PARENT_CARD_SHIPPED -> R.drawable.piggy_bank

                        FlowType.PARENT_NEW_TEEN -> R.drawable.circle_onboarding
                        FlowType.PARENT_NEW_TEEN_TOO_MANY_CHILDREN -> R.drawable.ic_couple_child_input

                        FlowType.CHILD_TEEN_NEED_PARENT_WITH_REWARD,
                        FlowType.PARENTHOME_ADDCHILD_NEED_PARENT,
                        FlowType.CHILD_TEEN_NEED_PARENT_CM_MF_WL ,
                        FlowType.TEEN_NEED_PARENT -> R.drawable.deux_kard_minus_eleven

                        FlowType.PARENT_WELCOME_ON_KARD,
                        FlowType.PARENT_CHILD_INVITATION_ACCEPTED,
                        FlowType.PARENT_FAMILY_MANAGEMENT_INVITATION_ACCEPTED -> R.drawable.green_ribbon

                        FlowType.MONEY_REQUEST_INTRO -> R.drawable.deux_kard_minus_eleven

                        FlowType.MONEY_REQUEST_ADD_CARD,
                        FlowType.SETTINGS_ADD_CARD -> R.drawable.ic_parent_recurring_payment

                        else -> 0
                    }

                    it.leftImage.setImageResource(imageResId)

                    // Card artwork from the design name returned by findCardDesign: "PINK" and
                    // "SILVER" have their own drawables, and any other value, null included, uses
                    // the default card.
                    val cardImage = when(accountViewModel.findCardDesign()){
                        "PINK" -> R.drawable.ic_card_front_pink

                        "SILVER" -> R.drawable.ic_card_silver

                        else -> R.drawable.ic_card
                    }

                    // Right-hand image per flow; only the two already-created card flows show the
                    // account's card design chosen above, and other unlisted flows pass 0.
                    val smallImage = when (flow.id) {
                        FlowType.PARENT_CHILD_FORM_INCOMPLETE,
                        FlowType.PARENT_CHILD_FORM_INTRO ,
                        FlowType.PARENTHOME_ADDCHILD_CHILD_FORM -> R.drawable.ic_child_waiting
                        FlowType.CHILD_WELCOME_ON_KARD ,
                        FlowType.CHILD_INVITE_PARENT -> R.drawable.emoji_welcome

                        FlowType.CHILD_FILLOUT_INFO_MANAGED ,
                        FlowType.PARENT_CARD_SELECTION -> R.drawable.ic_card_background

                        FlowType.CHILD_KARD_ALREADY_CREATED,
                        FlowType.PARENT_CHILD_KARD_CREATED-> cardImage

                        else -> 0
                    }
                    it.rightImage.setImageResource(smallImage)

                    // Each text view is hidden when its final text is null or empty, so a flow
                    // with no entry in a when block shows no empty line for it.
                    it.titleText.isVisible = !it.titleText.text.isNullOrEmpty()
                    it.message1Text.isVisible = !it.message1Text.text.isNullOrEmpty()
                    it.message2Text.isVisible = !it.message2Text.text.isNullOrEmpty()

                    // First button: starts loading, marks card customisation in preferences for
                    // PARENT_CARD_SELECTION, then asks the view model to validate the flow with
                    // false. The loading state is cleared only by the error observer below.
                    it.firstButton.setSafeOnClickListener { _ ->
                        it.firstButton.setLoading(true)
                        it.firstButton.isEnabled = true

                        if (flow.id == FlowType.PARENT_CARD_SELECTION) {
                            sessionStore.setOnboardingParentCustoCard(true)
                        }

                        viewModel.validateFlow(flow, false)
                    }

                    // Second button: for PARENT_CARD_SELECTION a confirmation dialog comes first;
                    // any other flow validates straight away.
                    it.secondButtonValidate.setSafeOnClickListener { _ ->
                        it.secondButtonValidate.setLoading(true)
                        when (flow.id) {
                            FlowType.PARENT_CARD_SELECTION -> {
                                // Turns off loading on both buttons; used when the parent declines
                                // or dismisses the dialog so neither button stays stuck in the
                                // loading state.
                                val stopLoading = {
                                    it.firstButton.setLoading(false)
                                    it.secondButtonValidate.setLoading(false)
                                }

                                // Confirming validates the flow exactly as the first button does,
                                // except the customisation preference is not written.
                                val onYesClick = {
                                    viewModel.validateFlow(flow, false)
                                }

                                MaterialAlertDialogBuilder(requireContext())
                                    .setTitle(getString(R.string.onboarding_parent_card_selection_dialog_confirm_title))
                                    .setMessage(getString(R.string.onboarding_parent_card_selection_dialog_confirm_message))
                                    .setPositiveButton(
                                        R.string.onboarding_parent_card_selection_dialog_confirm_cta_yes
                                    ) { _, _ ->
                                        onYesClick.invoke()
                                    }
                                    .setNegativeButton(
                                        R.string.onboarding_parent_card_selection_dialog_confirm_cta_no
                                    ) { _, _ ->
                                        stopLoading.invoke()
                                    }
                                    .setOnCancelListener {
                                        // Dismissing the dialog without choosing behaves like the
                                        // negative button.
                                        stopLoading.invoke()
                                    }.create().show()
                            }
                            else -> viewModel.validateFlow(flow, false)
                        }
                    }

                    // Any emitted error clears loading on both buttons so the user can retry. The
                    // observer is tied to the view lifecycle and is removed when the view is
                    // destroyed.
                    viewModel.errorsLiveData.observe(
                        viewLifecycleOwner,
                    ) { _ ->
                        it.firstButton.setLoading(false)
                        it.secondButtonValidate.setLoading(false)
                    }
                }
            }
        }
    }

    companion object {
        private val TAG: String = OnboardingSimpleInformationFragment::class.java.simpleName

        /**
         * Optional argument; when null, getString returns null and the fallback name logic in
         * onViewCreated applies.
         */
        private const val KEY_KID_FIRST_NAME = "kidFirstName"

        /**
         * Parcelable Flow argument; without it onViewCreated configures nothing.
         */
        private const val KEY_FLOW = "flow"

        /**
         * Read with default true, so the icon action shows unless explicitly turned off.
         */
        private const val KEY_SHOW_LOGOUT = "logout"

        /**
         * Read with default false, so the back arrow shows only when explicitly requested.
         */
        private const val KEY_SHOW_BACK_ARROW = "back"

        /**
         * Only factory for the fragment. The defaults match the defaults onViewCreated uses when
         * reading the keys back, so omitted parameters and missing keys behave the same.
         */
        fun newInstance(flow: Flow,
                        kidFirstName : String? = null,
                        showLogout : Boolean = true,
                        showBackArrow : Boolean = false
        ) : OnboardingSimpleInformationFragment {
            val fragment = OnboardingSimpleInformationFragment()
            // A newly built fragment has no arguments, so a new Bundle is created here; an
            // existing one would be reused and added to.
            val arguments = fragment.arguments ?: Bundle()
            arguments.putParcelable(KEY_FLOW, flow)
            arguments.putString(KEY_KID_FIRST_NAME, kidFirstName)
            arguments.putBoolean(KEY_SHOW_LOGOUT, showLogout)
            arguments.putBoolean(KEY_SHOW_BACK_ARROW, showBackArrow)
            // Arguments are set before the fragment is returned, so they are in place when the
            // system later recreates it and calls onViewCreated.
            fragment.arguments = arguments
            return fragment
        }
    }
}
