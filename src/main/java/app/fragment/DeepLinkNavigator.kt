/*
 * Routes a deep-link Uri to the screen, bottom sheet or action it names, from inside a host
 * fragment. handleDeepLink first asks the teen-side handler whether the link is a
 * FlowStep.Destination and sends such links to ProfileActivity. Otherwise it chooses the parent or
 * teen branch with meRepository.canManageFamily(), parses the Uri again with that branch's
 * handler, and runs the first step check that matches, returning straight after. Many branches
 * read the current user or memberships from MeRepository2 to decide whether to act, and several
 * fetch other services from Koin only when their step is reached; a step no check matches does
 * nothing.
 */
package app.fragment

import app.analytics.AnalyticsEvent
import android.content.Intent
import eu.ralnovik.android.profile.ProfileActivity
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.onboarding2.ArticleSearchFragment
import app.lormelia.BlockMerchantsFragment
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import androidx.core.os.bundleOf
import app.flow3.DeepLinkHandler.FlowStep
import eu.ralnovik.android.R
import eu.ralnovik.android.addchild.AddChildNavigator
import eu.ralnovik.android.analytics.AnalyticsHandler
import eu.ralnovik.android.atm.AtmMapActivity
import eu.ralnovik.android.auth.AuthSourceController
import eu.ralnovik.android.card.childcard.ChildCardActivity
import eu.ralnovik.android.common.WebViewActivity
import eu.ralnovik.android.data.models.KycGlobalStatus
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.home.HomeBottomSheetFragment
import eu.ralnovik.android.homeParent.OnboardingSimpleInformationFragment
import eu.ralnovik.android.homeParent.child.ChildDetailActivity
import eu.ralnovik.android.parentrequest.TopupRequestActivity
import eu.ralnovik.android.redirection.valsadex.ValsaDexFragment
import eu.ralnovik.android.settings.SubscriptionActivity
import eu.ralnovik.android.callero.presentation.SpendingLimitActivity
import eu.ralnovik.android.callero.presentation.SpendingLimitStoryActivity
import eu.ralnovik.android.topup.teen.ChildTopupActivity
import eu.ralnovik.android.transaction.presentation.SocialStoryActivity
import eu.ralnovik.android.upsell.UpsellActivity
import eu.ralnovik.android.upsell.UpsellEligibility
import eu.ralnovik.android.yearly.YearlyActivity
import app.extensions2.needsPasscode
import kotlinx.coroutines.launch
import kyc.KycFragment
import evneto.EvneToFragment
import app.di2.Flow
import app.di2.FlowType
import app.di2.KycStartGate
import org.koin.android.ext.android.inject
import app.elledex.SimpleStepListFragment
import customerservice.CustomerServiceFacade
import app.transaction.TransactionDetailFragment

/**
 * Every action goes through the helper objects built from the same fragment passed in here: their
 * context, the fragment's child fragment manager, or its lifecycleScope.
 */
class DeepLinkNavigator(fragment: Fragment) {

    /**
     * A Koin lazy delegate, so the lookup happens on first use inside handleDeepLink, not at
     * construction.
     */
    private val meRepository: MeRepository2 by fragment.inject()

    /**
     * Both helpers wrap the same fragment; the Destination check and the teen branch use
     * teenNavigator's parser and repository, the parent branch uses parentNavigator's.
     */
    private val teenNavigator = FragmentServices(fragment)
    private val parentNavigator = FragmentDependencies(fragment)

    /**
     * Each handled case ends in return, so at most one action runs per call; in the parent branch
     * the Uri is parsed twice, once by each handler.
     */
    fun handleDeepLink(uri: Uri) {
        // The settings/* links open the profile, which routes their destination (ProfileActivity.EXTRA_URI).
        if (teenNavigator.deepLinkHandler.parse(uri) is FlowStep.Destination) {
            teenNavigator.fragment.startActivity(Intent(teenNavigator.context, ProfileActivity::class.java).putExtra(ProfileActivity.EXTRA_URI, uri))
            return
        }
        // Accounts that manage a family get the parent destinations, all others the teen ones.
        if (meRepository.canManageFamily()) {
            val fragment = parentNavigator.fragment
            // Parsed by the parent handler, whose result drives every check below; the teen parse
            // above only decided the Destination case.
            val step = parentNavigator.deepLinkHandler.parse(uri)

            if (step is FlowStep.ChildCardStep) {
                val stepId = step.id

                val memberships = parentNavigator.meRepository.getNonParentMemberships()

                // True only when a membership with this member id exists and its
                // adultPrivacyEnabled is explicitly false; a missing membership, null member or
                // null flag gives null == false, which is false, so the card stays closed.
                val canOpenCard = memberships.find { it.member?.id == stepId }?.member?.adultPrivacyEnabled == false

                if (canOpenCard) {
                    fragment.startActivity(ChildCardActivity.IntentFactory.createIntent(parentNavigator.context, stepId))
                }
                // Returns whether or not the card opened, so a link to a member that fails the
                // check has no visible effect.
                return
            }

            if (step is FlowStep.OnboardingStep) {
                val stepId = step.id

                // Local delegated properties are lazy too; kycStartGate is resolved at once, the
                // other two only on the path that reads them.
                val kycStartGate: KycStartGate by fragment.inject()
                val authSourceController: AuthSourceController by fragment.inject()
                val addChildNavigator: AddChildNavigator by fragment.inject()

                val addChildStartBundle = OnboardingSimpleInformationFragment.StartBundle(null, false)

                // The add-child logic runs only when showKycOrStart returns false; when it returns
                // true this step ends with nothing more done here.
                if (!kycStartGate.showKycOrStart(
                        fragment.childFragmentManager,
                        addChildStartBundle
                    )
                ) {
                    // Shadows the class-level meRepository with a second lazy injection of the
                    // same type.
                    val meRepository: MeRepository2 by fragment.inject()
                    val isKycApproved =
                        meRepository.getMe()?.kyc?.globalStatus == KycGlobalStatus.APPROVED
                    val memberCount = meRepository.getNonParentMemberships().size

                    // Example: KYC approved with 2 children starts add-child; KYC pending with 0
                    // children also starts it; KYC pending with 2 children shows the information
                    // sheet instead.
                    if (isKycApproved || memberCount < 1) {
                        // Launched in the fragment's lifecycleScope, so the call is cancelled if
                        // that lifecycle is destroyed first, and handleDeepLink returns before it
                        // completes.
                        fragment.lifecycleScope.launch {
                            addChildNavigator.startAddChild(
                                parentNavigator.context,
                                stepId,
                                authSourceController.getCurrentAuthSource()
                            )
                        }
                    } else {
                        val informationFragment = OnboardingSimpleInformationFragment.newInstance(isParentInvitation = false)
                        LegacyBottomSheetFragment(informationFragment).show(fragment.childFragmentManager, informationFragment.fragmentTag)
                    }
                }
                return
            }

            if (step is FlowStep.EvneToStep) {
                val stepId = step.id

                // Falls back in order: the matching member's first name, then the first non-parent
                // membership's first name, then an empty string; the memberships are fetched again
                // for the fallback.
                val name =
                    parentNavigator.meRepository.getNonParentMemberships().find { it.member?.id == stepId }?.member?.profile?.firstName
                        ?: parentNavigator.meRepository.getNonParentMemberships().firstOrNull()?.member?.profile?.firstName
                        ?: ""

                // The parent branch passes true here, the teen branch passes false.
                val evneToFragment = EvneToFragment.newInstance(name, true)
                LegacyBottomSheetFragment(evneToFragment).show(fragment.childFragmentManager, evneToFragment.fragmentTag)
                return
            }

            if (step is FlowStep.StoryStep) {
                val stepId = step.id

                // Any id other than the two listed opens the same story as the first one.
                val intent = when (stepId) {
                    "calleRo" -> SpendingLimitStoryActivity.createIntent(parentNavigator.context)
                    "socialTransaction" -> SocialStoryActivity.createIntent(parentNavigator.context)
                    else -> SpendingLimitStoryActivity.createIntent(parentNavigator.context)
                }

                fragment.startActivity(intent)
                return
            }

            if (step is FlowStep.ChildDetailStep) {
                val stepId = step.id

                // The full uri is forwarded along with the id.
                fragment.startActivity(ChildDetailActivity.IntentFactory.createIntent(uri, parentNavigator.context, stepId))
                return
            }

            if (step is FlowStep.TransactionDetailStep) {
                val stepId = step.id

                val transactionDetailFragment = TransactionDetailFragment.newInstanceForId(stepId)
                LegacyBottomSheetFragment(transactionDetailFragment, false, true).show(fragment.childFragmentManager, transactionDetailFragment.fragmentTag)
                return
            }

            if (step is FlowStep.SimpleStepListStep) {
                val stepId = step.id

                // The parent branch passes the step id; the teen branch calls newInstance()
                // without one.
                SimpleStepListFragment.newInstance(stepId).show(fragment.childFragmentManager, "SimpleStepListFragment")
                return
            }

            if (step is FlowStep.CustomerServiceStep) {
                val stepId = step.id

                val customerServiceFacade: CustomerServiceFacade by fragment.inject()
                // Only logs an event carrying the id; nothing is opened here.
                customerServiceFacade.logEvent(CustomerServiceFacade.Event.CustomerServiceEvent(stepId))
                return
            }

            if (step is FlowStep.UpsellStep) {
                val stepId = step.id

                // The parent branch passes true as the third argument; the teen branch leaves it
                // out.
                UpsellActivity.IntentFactory.createIntent(parentNavigator.context, stepId, true).let { it ->
                    fragment.startActivity(it)
                }
                return
            }

            if (step is FlowStep.WebViewStep) {
                val stepId = step.id

                val upsellEligibility: UpsellEligibility by fragment.inject()

                // The eligibility check is awaited inside the coroutine, so the web view may open
                // after handleDeepLink has returned, or not at all when the parent is outside the
                // upsell period.
                fragment.lifecycleScope.launch {
                    if (upsellEligibility.isParentWithinUpsellPeriod()) {
                        fragment.startActivity(
                            WebViewActivity.IntentFactory.create(
                                parentNavigator.context,
                                stepId
                            )
                        )
                    }
                }
                return
            }

            if (step is FlowStep.AnnouncementStep) {
                val stepId = step.id
                HomeBottomSheetFragment.Factory.newInstance(stepId).show(fragment.childFragmentManager, "AnnouncementBottomSheetFragment")
                return
            }

            // Screen steps are matched by equality instead of by type, and carry no id.
            if (step == FlowStep.ScreenStep.SubscriptionScreen) {
                fragment.startActivity(SubscriptionActivity.SubscriptionLauncher.createIntent(parentNavigator.context))
                return
            }

            if (step == FlowStep.ScreenStep.AtmScreen) {
                AtmMapActivity.IntentFactory.createIntent(parentNavigator.context).let {
                    fragment.startActivity(it)
                }
                return
            }

            if (step == FlowStep.KycScreen) {
                val analyticsHandler: AnalyticsHandler by fragment.inject()

                val kycStatus = parentNavigator.meRepository.getMe()?.kyc

                // True only when kyc exists and canStart is explicitly false; a null user or null
                // kyc falls through to KycFragment.
                val needsKyc = kycStatus?.canStart == false

                if (needsKyc) {
                    val informationFragment = OnboardingSimpleInformationFragment.newInstance(
                        isParentInvitation = true,
                        titleResId = R.string.kyc_new_modal_parent_3_title,
                        subtitleResId = R.string.kyc_new_modal_parent_3_subtitle,
                        ctaResId = R.string.kyc_new_modal_parent_3_cta,
                        iconResId = R.drawable.illustration_kyc_parent
                    )
                    // Tracks the CTA event whenever the sheet invokes onDismiss, not through a
                    // separate button callback.
                    informationFragment.onDismiss = {
                        analyticsHandler.trackKycModalCtaClicked()
                    }
                    LegacyBottomSheetFragment(informationFragment).show(fragment.childFragmentManager, informationFragment.fragmentTag)
                } else {
                    val kycFragment = KycFragment()
                    LegacyBottomSheetFragment(kycFragment).show(fragment.childFragmentManager, kycFragment.fragmentTag)
                }
                return
            }

            if (step == FlowStep.SpendingLimitScreen) {
                // Only the first non-parent membership is used; with none, or a null member or id,
                // the method returns without opening anything.
                val firstMemberId =
                    parentNavigator.meRepository
                        .getNonParentMemberships()
                        .firstOrNull()?.member?.id ?: return

                SpendingLimitActivity.IntentBuilder.createIntent(parentNavigator.context, firstMemberId, false).let {
                    fragment.startActivity(it)
                }
                return
            }

            if (step == FlowStep.ValsaDexScreen) {
                ValsaDexFragment().show(fragment.childFragmentManager, "")
                return
            }

            if (step == FlowStep.VoteScreen) {
                // Uses the parent-specific vote URL resource; the teen branch uses its own.
                WebViewActivity.IntentFactory.create(parentNavigator.context, parentNavigator.context.getString(R.string.url_feature_vote_parent)).let {
                    fragment.startActivity(it)
                }
                return
            }

            if (step == FlowStep.YearlyScreen) {
                // Eligible whenever the subscription carries any yearlyPlan; a null user,
                // subscription or plan means nothing opens.
                val isEligibleForYearlyPlan = parentNavigator.meRepository.getMe()?.subscription?.yearlyPlan != null

                if (isEligibleForYearlyPlan) {
                    YearlyActivity.Launcher.createIntent(parentNavigator.context, null).let {
                        fragment.startActivity(it)
                    }
                }
                return
            }

            if (step == FlowStep.CustomerServiceScreen) {
                val customerServiceFacade: CustomerServiceFacade by fragment.inject()
                customerServiceFacade.openHelp()
                return
            }
        } else {
            // The teen branch handles a different set of steps; the parent-only steps have no
            // match here and do nothing.
            val fragment = teenNavigator.fragment
            val step = teenNavigator.deepLinkHandler.parse(uri)

            if (step is FlowStep.EvneToStep) {
                // Uses the signed-in user's own first name rather than a child's.
                val name = teenNavigator.meRepository.getMe()?.profile?.firstName ?: ""

                val evneToFragment = EvneToFragment.newInstance(name, false)
                LegacyBottomSheetFragment(evneToFragment).show(fragment.childFragmentManager, evneToFragment.fragmentTag)
                return
            }

            if (step is FlowStep.StoryStep) {
                val stepId = step.id

                val intent = when (stepId) {
                    "calleRo" -> SpendingLimitStoryActivity.createIntent(teenNavigator.context)
                    "socialTransaction" -> SocialStoryActivity.createIntent(teenNavigator.context)
                    else -> SpendingLimitStoryActivity.createIntent(teenNavigator.context)
                }

                fragment.startActivity(intent)
                return
            }

            if (step is FlowStep.SimpleStepListStep) {
                // The step's id is not passed on in this branch.
                SimpleStepListFragment.newInstance().show(fragment.childFragmentManager, "SimpleStepListFragment")
                return
            }

            if (step is FlowStep.CustomerServiceStep) {
                val stepId = step.id

                val customerServiceFacade: CustomerServiceFacade by fragment.inject()
                customerServiceFacade.logEvent(CustomerServiceFacade.Event.CustomerServiceEvent(stepId))
                return
            }

            if (step is FlowStep.BlockMerchantsStep) {
                // Defaults to false when the user, subscription, features or flag is missing, so
                // the sheet is not shown.
                val isMerchantBlockingAvailable = teenNavigator.meRepository.getMe()?.subscription?.features?.valbeVanCategory ?: false

                if (isMerchantBlockingAvailable) {
                    // The lambda parameter shadows the outer fragment only inside also; the show
                    // call after it uses the host fragment's childFragmentManager.
                    BlockMerchantsFragment().also { fragment ->
                        fragment.arguments = bundleOf()
                    }.show(fragment.childFragmentManager, "BlockMerchantsFragment")
                }
                return
            }

            if (step is FlowStep.UpsellStep) {
                val stepId = step.id

                UpsellActivity.IntentFactory.createIntent(teenNavigator.context, stepId).let {
                    fragment.startActivity(it)
                }
                return
            }

            if (step is FlowStep.WebViewStep) {
                val stepId = step.id

                // Shadows the class-level meRepository with another lazy injection.
                val meRepository: MeRepository2 by fragment.inject()

                fragment.lifecycleScope.launch {
                    // Opens only when needsPasscode(false) returns true; a null user compares as
                    // null and nothing opens, and the check runs inside the coroutine after this
                    // method returns.
                    if (meRepository.getMe()?.needsPasscode(false) == true) {
                        fragment.startActivity(
                            WebViewActivity.IntentFactory.create(
                                teenNavigator.context,
                                stepId
                            )
                        )
                    }
                }
                return
            }

            if (step == FlowStep.ChildTopupScreenPlaceholder) {
                // Uses the primary membership's member id; when any link in that chain is null,
                // nothing opens.
                val id = teenNavigator.meRepository.getPrimaryMembership()?.member?.id

                if (id != null) {
                    // requireContext throws IllegalStateException if the fragment is not attached
                    // at this point.
                    TopupRequestActivity.IntentBuilder.createIntent(fragment.requireContext(), id).let {
                        fragment.startActivity(it)
                    }
                }
                return
            }

            if (step == FlowStep.KycScreen) {
                val me = teenNavigator.meRepository.getMe()
                val placeOfBirth = me?.profile?.placeOfBirth

                // The place-of-birth flow is chosen only when all three hold: placeOfBirth is null
                // or empty, the user is non-null, and needsPasscode(false) is true; a user with
                // placeOfBirth set gets KycFragment.
                val fragmentToShow: BaseCoroutineFragment = if (placeOfBirth.isNullOrEmpty() && me != null && me.needsPasscode(false)) {
                    ArticleSearchFragment.newInstance(Flow(FlowType.CHILD_ADULT_PLACEOFBIRTH), 0f, true)
                } else {
                    KycFragment()
                }
                LegacyBottomSheetFragment(fragmentToShow).show(fragment.childFragmentManager, fragmentToShow.fragmentTag)
                return
            }

            if (step == FlowStep.ValsaDexScreen) {
                ValsaDexFragment().show(fragment.childFragmentManager, "")
                return
            }

            if (step == FlowStep.VoteScreen) {
                WebViewActivity.IntentFactory.create(teenNavigator.context, teenNavigator.context.getString(R.string.url_feature_vote_teen)).let {
                    fragment.startActivity(it)
                }
                return
            }

            if (step == FlowStep.ChildTopupScreen) {
                // Holds the needsPasscode(false) result, which is null when there is no user; the
                // == true test treats that as not allowed.
                val hasPasscode = teenNavigator.meRepository.getMe()?.needsPasscode(false)

                if (hasPasscode == true) {
                    // The top-up event is logged just before the activity starts, and only when
                    // the check passes.
                    teenNavigator.analyticsTracker.logEvent(AnalyticsEvent.TopupEvent(AnalyticsEvent.TopupEvent.PaymentMethod.SELF_TOPUP))

                    fragment.startActivity(Intent(teenNavigator.context, ChildTopupActivity::class.java))
                }
                return
            }

            if (step == FlowStep.CustomerServiceScreen) {
                val customerServiceFacade: CustomerServiceFacade by fragment.inject()
                // Unlike CustomerServiceStep, this opens help directly with no id and logs no
                // event.
                customerServiceFacade.openHelp()
                return
            }
        }
    }
}
